/*
 * Turns the current cursor row's _id column into a decimal string.
 */
package com.norreren.audiovideomixer.audiofile;

import android.database.Cursor;

public final class AudioCursorUtils
{
  public static String getAudioId(Cursor cursor)
  {
    return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
  }
}
