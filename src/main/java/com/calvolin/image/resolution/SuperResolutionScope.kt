/*
 * Contract of a suspending process call plus a close call that ends use.
 */
package com.calvolin.image.resolution

interface SuperResolutionScope {
  suspend fun process()
  fun close()
}
