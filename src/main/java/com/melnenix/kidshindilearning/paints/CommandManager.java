/*
 * Keeps the drawn strokes in two synchronized lists: currentStack holds what is painted, and
 * redoStack holds strokes taken back by undo. undo and redo each move the last element from one
 * list to the other, and adding a new stroke empties redoStack. executeAll replays currentStack in
 * insertion order onto a canvas while holding that list's lock, so the drawing thread and the UI
 * thread can share it.
 */
package com.melnenix.kidshindilearning.paints;

import android.graphics.Canvas;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CommandManager {

	private List<DrawingPath> currentStack = Collections
			.synchronizedList(new ArrayList<DrawingPath>());
	private List<DrawingPath> redoStack = Collections
			.synchronizedList(new ArrayList<DrawingPath>());

	public void addCommand(DrawingPath command) {
		// A new stroke ends the redo history; for example with current [A,B,C], undo gives current
		// [A,B] and redo [C], and adding D then leaves redo empty so C cannot return.
		redoStack.clear();
		currentStack.add(command);
	}

	public void undo() {
		int length = currentStackLength();
		if (length > 0) {
			DrawingPath undoCommand = currentStack.get(length - 1);
			currentStack.remove(length - 1);
			undoCommand.undo();
			redoStack.add(undoCommand);
		}
	}

	public int currentStackLength() {
		// Counts through a toArray snapshot of the list.
		return currentStack.toArray().length;
	}

	public void executeAll(Canvas canvas, Handler doneHandler) {
		if (currentStack != null) {
			// Iterating a synchronizedList needs a manual lock; without it a stroke added from the
			// UI thread mid-loop could throw ConcurrentModificationException.
			synchronized (currentStack) {
				Iterator<DrawingPath> i = currentStack.iterator();
				DrawingPath drawingPath;
				while (i.hasNext()) {
					drawingPath = i.next();
					drawingPath.draw(canvas);
				}
			}
		}
	}

	public void clearAllPath() {
		// Only currentStack is cleared, so redo can still bring back strokes undone earlier.
		currentStack.clear();
	}

	public List<DrawingPath> getCurrentStack() {
		return currentStack;
	}

	public void setCurrentStack(List<DrawingPath> currentStack) {
		// Replaces the list wholesale; executeAll then locks whichever list was set here.
		this.currentStack = currentStack;
	}

	public List<DrawingPath> getRedoStack() {
		return redoStack;
	}

	public void setRedoStack(List<DrawingPath> redoStack) {
		this.redoStack = redoStack;
	}

	public boolean hasMoreRedo() {

		return redoStack.toArray().length > 0;
	}

	public boolean hasMoreUndo() {
		return currentStack.toArray().length > 0;
	}

	public void redo() {
		// The last redo entry is the most recently undone stroke, so it goes back on top of
		// currentStack.
		int length = redoStack.toArray().length;
		if (length > 0) {
			DrawingPath redoCommand = redoStack.get(length - 1);
			redoStack.remove(length - 1);
			currentStack.add(redoCommand);
		}
	}

}
