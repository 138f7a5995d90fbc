package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.util.List;

/**
 * A reply whose payload (resInfo) is a list.
 */
public class EnityListResponse<T> extends EnityResponse<List<T>> {
}
