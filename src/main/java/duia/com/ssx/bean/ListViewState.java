/*
 * Pairs two String values, downloadState and watchSatet, behind getters and setters. Both start
 * null, and nothing constrains their content.
 */
package duia.com.ssx.bean;

public class ListViewState {

    private String downloadState;
    private String watchSatet;
    public String getDownloadState() {
        return downloadState;
    }

    public String getWatchSatet() {
        return watchSatet;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public void setWatchSatet(String watchSatet) {
        this.watchSatet = watchSatet;
    }

    @Override
    public String toString() {
        // Prints both values in single quotes, showing 'null' for any that is unset.
        return "ListViewState{" +
                "downloadState='" + downloadState + '\'' +
                ", watchSatet='" + watchSatet + '\'' +
                '}';
    }
}
