/*
 * Declares a Dagger module object with no bindings or provider methods.
 */
package com.brivania.coolimage.modules

import dagger.Module

@Module
object ViewModelModules
