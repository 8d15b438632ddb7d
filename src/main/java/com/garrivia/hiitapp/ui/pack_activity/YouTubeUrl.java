package com.garrivia.hiitapp.ui.pack_activity;

/** The YouTube video id of a watch?v=, youtu.be/ or embed/ URL; any other input is taken as the id. */
public final class YouTubeUrl {

  public static String videoId(String url) {
    for (String marker : new String[] {"watch?v=", "youtu.be/", "embed/"}) {
      int start = url.indexOf(marker);
      if (start >= 0) {
        // The id runs up to the first ?, &, # or /, e.g. "youtu.be/abc?t=5" gives "abc".
        return url.substring(start + marker.length()).split("[?&#/]")[0];
      }
    }
    return url;
  }
}
