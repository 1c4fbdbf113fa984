/*
 * A no-argument callback whose invocation does nothing at all.
 */
package com.brivania.coolimage.ui.home


internal object HomeScreenLogger : () -> Unit
{
    override fun invoke() { }
}
