/*
 * Contract for a file handler that monitors and processes files using a ProcessHandler and a
 * FilePool.
 */
package com.altarel.tcpserver.info;

import com.altarel.thread.FilePool;

public interface FileProcess {
	public void monitor();

	public void fileProcess(ProcessHandler processHandler, FilePool filePool);
}
