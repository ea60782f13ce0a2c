/*
 * Empty interface with no members.
 */
package com.dallevex.live.api

interface INewPkHandler {

}
