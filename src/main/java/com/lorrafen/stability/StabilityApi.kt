/*
 * Marker interface that exposes the stability module as public API and declares no members.
 */
package com.lorrafen.stability

import com.lorrafen.PublicApi

@PublicApi
interface StabilityApi
