/*
 * Builds the addresses of the backend's web pages by appending fixed paths to the API base
 * address, so moving the server also moves these pages.
 */
package duia.com.ssx.config;

import duia.com.ssx.api.LectureApi;

/**
 * Addresses of the web pages the shell shows from its backend ({@link LectureApi#BASE_URL}): the
 * notice pages, the study planners' page and the web handouts.
 */
public class ApiUrlBuilder {

    private static final ApiUrlBuilder INSTANCE = new ApiUrlBuilder();

    public static ApiUrlBuilder getInstance() {
        return INSTANCE;
    }

    /** A page of the app's notices, e.g. "view/3101". */
    public String getUrl(String path) {
        // No slash is added: getUrl("view/3101") gives BASE_URL + "appMsg/view/3101".
        return LectureApi.BASE_URL + "appMsg/" + path;
    }

    /** The study planners' page of this app. */
    public String getTeacherUrl() {
        return LectureApi.BASE_URL + "duiaApp/learningTeacher?tag=jsssx";
    }

    /** The web handout page; the caller appends "courseId=...&chapterId=...". */
    public String getLectureUrl() {
        // Already ends with '?', so the caller appends only the query pairs.
        return LectureApi.BASE_URL + "course/lecturePage?";
    }
}
