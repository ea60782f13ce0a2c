/*
 * Declares the single entry point a service uses to register its native abilities.
 */
package com.dallevex.nativeability

interface INativeAbilityService {
    fun initAbility()
}
