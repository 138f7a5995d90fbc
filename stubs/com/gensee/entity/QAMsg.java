/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): a question and its answer of a
 * recording's Q&A history. The stand-in recordings have none, so it only names the type of the
 * lists.
 */
package com.gensee.entity;

public class QAMsg {
}
