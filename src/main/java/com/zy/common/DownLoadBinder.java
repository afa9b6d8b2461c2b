/*
 * Binder that keeps the DownLoadBindService it is given at construction.
 */
package com.zy.common;

import android.os.Binder;

public class DownLoadBinder extends Binder {
	final DownLoadBindService service;
	
	public DownLoadBinder(DownLoadBindService bindService){
		super();
		this.service=bindService;
	}
}
