package com.evdanix.qbank_transfer.init

/**
 * What the question-bank module's router (com.evdanix.qbank.api.QbankRouterHelper, reached by
 * QbankInitHelper.init) reads back through QbankInitHelper.instance.getCallBack().
 */
interface QbankInitCallBack
