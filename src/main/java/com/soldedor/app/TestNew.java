/*
 * Second MIDlet whose start only calls FileNameMapper. Eight times it calls reset and then maps a
 * one-element array, with "c" mapped twice in a row. Pause and destroy do nothing.
 */
package com.soldedor.app;

import javax.microedition.midlet.MIDlet;

import unnamed.FileNameMapper;

public class TestNew extends MIDlet {
	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// Each map call follows a reset, so every mapping starts from the state reset leaves.
		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "ab" });
		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "b" });
		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "c" });
		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "c" });

		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "z" });
		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "y" });
		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "x" });
		FileNameMapper.reset();
		FileNameMapper.map(new String[] { "w" });
	}
}
