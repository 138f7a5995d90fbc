/*
 * Holds a message, an int success value and a list of keyword strings. The fields are public, so
 * they can be read directly or through the accessors.
 */
package duia.com.ssx.bean;

import java.util.List;

public class SSXKeyWords {
    public String message;
    public int success;
    /**
     * keywords is stored by reference. toString prints it through the list's own toString, or as
     * null when unset.
     */
    public List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public String getMessage() {
        return message;
    }

    public int getSuccess() {
        return success;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "SSXKeyWords{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", keywords=" + keywords +
                '}';
    }
}
