/*
 * Callback the task list runs after each row tap.
 */
package com.solrator.anan_carmate.adapter;

public interface IntraDayTaskListAdapter$DoSaveListener {
    void onSave();
}
