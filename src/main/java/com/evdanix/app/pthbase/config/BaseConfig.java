package com.evdanix.app.pthbase.config;

/**
 * Fixed settings of the Mandarin module: its app type and product (sku), and the versions of the
 * question-bank database and the audio package it ships in its assets.
 */
public class BaseConfig {

    /** App type of the app this module is built into. */
    public static final int APP_TYPE = 8;

    /** The module's product (sku) id: the product whose VIP state and books the module shows. */
    public static final int bufferSize = 768;

    /** Version of the shipped question-bank database: the asset pth_&lt;hexKeyOne&gt;.db. */
    public static final String hexKeyOne = "1";

    /** Version of the shipped audio package: the asset audio_&lt;hexKeyTwo&gt;.zip. */
    public static final String hexKeyTwo = "1";
}
