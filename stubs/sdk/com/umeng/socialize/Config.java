/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.Config), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 * Share settings.
 */
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG;
}
