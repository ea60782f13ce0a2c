/*
 * Declares no members, so it can only serve as a type.
 */
package com.dallevex.anchor.vap.inter

interface OnResourceClickListener
