/*
 * Does no work of its own beyond base creation, then calls the inherited handleCreate().
 */
package com.dalnoria.myappsupercontrol;

import android.os.Bundle;

import com.dalnoria.common.util.UA;

public class SuperControlActivity extends UA {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleCreate();
    }
}
