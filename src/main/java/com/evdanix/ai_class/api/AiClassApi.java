package com.evdanix.ai_class.api;

import com.evdanix.ai_class.ui.classaction.entity.ClassActionBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The class module's server API (ServiceGenerator). */
public interface AiClassApi {

    /** The class activities. */
    @GET("activity/getActivityList")
    Observable<BaseModel<List<ClassActionBean>>> getActivityList();

    /** The page of an activity that has started. */
    @GET("activity/getActivityUrl")
    Observable<BaseModel<String>> getActivityUrl(@Query("activityId") int activityId);
}
