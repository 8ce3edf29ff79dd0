/*
 * Marker class with no members: only its type carries meaning, and instances hold no data.
 */
package com.solvario.chazhuang.feature.event

class ToPayEvent
