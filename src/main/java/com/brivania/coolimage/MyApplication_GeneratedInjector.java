/*
 * Contract through which the singleton component injects MyApplication's fields.
 */
package com.brivania.coolimage;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
