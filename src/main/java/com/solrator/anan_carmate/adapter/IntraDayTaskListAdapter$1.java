/*
 * Handles a tap on a task row by state: states 5, 7, 8 and 9 start the permission check in results
 * mode, state 6 starts it in map-guide mode, and any other state starts nothing. The save listener
 * is called after every tap, whichever branch ran.
 */
package com.solrator.anan_carmate.adapter;

import android.view.View;

class IntraDayTaskListAdapter$1 implements View.OnClickListener {
    final IntraDayTaskListAdapter adapter;
    final int position;

    IntraDayTaskListAdapter$1(IntraDayTaskListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(adapter.tasks.get(position).getState() != 8 &&
                adapter.tasks.get(position).getState() != 9 &&
                adapter.tasks.get(position).getState() != 7) {
            if(adapter.tasks.get(position).getState() == 5) {
                adapter.checkPermission(true, position);
            }
            else if(adapter.tasks.get(position).getState() == 6) {
                adapter.checkPermission(false, position);
            }
        }else {
            // Here state is 7, 8 or 9, so showResults is true and a granted check opens the
            // results screen.
            adapter.checkPermission(true, position);
        }

        adapter.saveListener.onSave();
    }
}
