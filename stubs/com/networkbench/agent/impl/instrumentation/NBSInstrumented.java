/*
 * Stand-in for the NetworkBench (Tingyun) APM agent's marker annotation (vendor SDK, not served by
 * any registry): its build plugin instruments the classes that carry it. Here it only marks them.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
