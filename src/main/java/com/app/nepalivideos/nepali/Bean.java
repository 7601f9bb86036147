package com.app.nepalivideos.nepali;

import java.io.Serializable;

/**
 * One video of the server's list; travels as an Intent extra.
 */
public class Bean implements Serializable {
    String duration, created_at, title, url, description;

    public Bean(String duration, String created_at, String title, String url, String description) {
        this.duration = duration;
        this.created_at = created_at;
        this.title = title;
        this.url = url;
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
