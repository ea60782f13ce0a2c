/*
 * Declares BreakType, an interface with no members, so it serves only as a type.
 */
package com.dallevex.live.streampolicy.report

interface BreakType
