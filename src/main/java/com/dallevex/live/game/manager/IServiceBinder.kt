/*
 * Declares no members and serves only as a type.
 */
package com.dallevex.live.game.manager

interface IServiceBinder
