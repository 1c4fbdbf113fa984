/*
 * An empty class with no members, fields or behaviour of its own.
 */
package com.brivania.coolimage;

public final class MyApplication_ComponentTreeDeps {
}
