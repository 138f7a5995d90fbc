package com.telralor;

/** A host's listener kept by the input bar (setFunctionClickListener); the bar calls no member of it. */
public interface FunctionClickListener {
}
