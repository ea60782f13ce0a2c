/*
 * Interface with no members, implemented by HeadLineManager.
 */
package com.dallevex.headline

interface IHeadLineManager
