/*
 * Holds the display data for one audio file: its name and path, duration and size as ready-made
 * strings, and the album id used to find its album art.
 */
package com.norreren.audiovideomixer.audiofile;

public final class AudioItem
{
  public Long albumId;
  public String duration;
  public String name;
  public String path;
  public boolean selected = false;
  public String size;
  public int type;
  
  public AudioItem(String name, String path, String duration, String size, Long albumId)
  {
    this.name = name;
    this.path = path;
    this.duration = duration;
    this.size = size;
    this.type = 0;
    this.selected = false;
    this.albumId = albumId;
  }
}
