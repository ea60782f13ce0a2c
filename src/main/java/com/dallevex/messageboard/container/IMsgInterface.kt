/*
 * Declares an empty marker interface with no members to implement.
 */
package com.dallevex.messageboard.container

interface IMsgInterface
