/*
 * Declares the single method through which a ComponentActivity has its dependencies injected.
 */
package com.brivania.coolimage.lorvinia;

public interface ComponentActivity_GeneratedInjector {
  void injectComponentActivity(ComponentActivity componentActivity);
}
