/*
 * Keeps a vertically stacked list of rows, tracks one selected index, scrolls so the selection
 * stays in view, and paints the visible rows with a highlight and a scroll bar. addItem stacks
 * each row below the last and grows contentHeight; setBounds must run before centerItem or paint,
 * since both use its width and origin. Each frame update reads key state from GameCanvas, moves
 * selected through moveSelection and adjustScroll, and fires actions through the Widget machinery.
 * paint records the highlighted row in focusedItem, and the next update forwards its own update
 * call to that row.
 */
package app.ui;

import engine.base.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Menu extends Widget {
	public boolean filled;
	private boolean scrollEnabled;
	private boolean wrapForward;
	private boolean wrapBackward;
	public boolean useFill;
	public boolean clipEnabled;
	public Font labelFont;
	private static Font defaultFont;
	/**
	 * Index into visibleItems; -1 means nothing selected, and adjustScroll wraps or clamps values
	 * that stepped past either end.
	 */
	public short selected;
	private int originX;
	public int originY;
	/**
	 * Vertical offset of the view into the stacked content; paint shifts all drawing up by this
	 * amount.
	 */
	private int scrollY;
	public int width;
	public int contentHeight;
	private int rawWidth;
	public int visibleHeight;
	public int height;
	public byte alignment;
	public Vector items;
	public Vector visibleItems;
	private boolean hasFocus;
	private boolean overflowing;
	public byte marginLeft;
	public byte marginRight;
	public byte marginTop;
	public byte marginBottom;
	private int highlightColor;
	public TextItem focusedItem;

	static {
		defaultFont = Theme.mediumFont;
	}

	public Menu() {
		filled = true;
		scrollEnabled = true;
		wrapForward = true;
		wrapBackward = true;
		useFill = filled;
		clipEnabled = true;
		selected = -1;
		alignment = 0;
		hasFocus = true;
		highlightColor = 0x3F760A;
		focusedItem = null;
		marginLeft = 0;
		marginRight = 0;
		marginTop = 0;
		marginBottom = 0;
		resetActions();
		labelFont = defaultFont;
		items = new Vector();
		// visibleItems starts as the same Vector as items, so an index in selected addresses both
		// until one of them is reassigned.
		visibleItems = items;
	}

	/**
	 * The content width reserves five pixels at the right for the scroll bar, plus the left
	 * margin: w 120 with marginLeft 4 gives width 111.
	 */
	public final void setBounds(int x, int y, int w, int h) {
		originX = x;
		originY = y;
		rawWidth = w;
		width = w - 5 - marginLeft;
		setHeight(h);
	}

	public final void setHeight(int h) {
		height = h;
		// Rows start below marginTop, so that much of h is not available for items.
		visibleHeight = h - marginTop;
	}

	/**
	 * Stacks the item under the previous ones, with its top at the running contentHeight; heights
	 * 20 then 15 give tops 0 and 20 and contentHeight 35.
	 */
	public final void addItem(TextItem item) {
		item.textY = contentHeight;
		items.addElement(item);
		contentHeight += item.height;
		item.parent = this;
	}

	public final void centerItem(TextItem item) {
		// Depends on width, so call it after setBounds; width 100 and item width 40 give textX 30.
		item.textX = (width - item.width) >> 1;
	}

	public final TextItem addTextItem(String text) {
		TextItem item = new TextItem();
		item.text = text;
		// Size is measured with labelFont, the font paint sets before drawing each row.
		item.width = labelFont.stringWidth(text);
		item.height = labelFont.getHeight();
		addItem(item);
		return item;
	}

	public final TextItem addStyledItem(String text, int color, Font font) {
		TextItem item = addTextItem(text);
		item.fgColor = color;
		item.font = font;
		return item;
	}

	private void adjustScroll() {
		TextItem item;
		boolean scrollToItemTop;
		boolean scrollToItemBottom;
		int itemTopInView;
		int itemBottomInView;
		// With no rows the index is left as it is; the scroll step below also skips this case.
		if (visibleItems.size() == 0)
			;
		else {
			// Stepping above the first row goes to the last when wrapBackward is set, otherwise it
			// stays at 0; stepping past the last row goes to 0 when wrapForward is set, otherwise
			// it stays on the last.
			if (selected < 0) {
				if (!wrapBackward)
					selected = 0;
				else
					selected = (short) (visibleItems.size() - 1);
			} else if (selected > visibleItems.size() - 1) {
				if (wrapForward)
					selected = 0;
				else
					selected = (short) (visibleItems.size() - 1);
			}
		}
		if (scrollEnabled) {
			if (selected != -1 && visibleItems.size() > 0) {
				item = (TextItem) visibleItems.elementAt(selected);
				scrollToItemTop = false;
				scrollToItemBottom = false;
				// Item edges in view coordinates, where 0 is the top of the visible area.
				itemTopInView = item.getTop() - scrollY;
				itemBottomInView = item.getBottom() - scrollY;
				// inRange tests 0 <= v <= visibleHeight. When both edges are outside, the
				// item is either wholly above or wholly below the view.
				if (!UiUtils.inRange(itemTopInView, 0, visibleHeight)
						&& !UiUtils.inRange(itemBottomInView, 0, visibleHeight)) {
					// An item wholly above the view scrolls up to its top; one wholly below
					// scrolls down to its bottom.
					if (itemBottomInView < 0)
						scrollToItemTop = true;
					else if (visibleHeight < itemTopInView)
						scrollToItemBottom = true;
				} else {
					// Otherwise only the edge that sticks out is corrected.
					scrollToItemTop = !UiUtils.inRange(itemTopInView, 0,
							visibleHeight);
					scrollToItemBottom = !UiUtils.inRange(itemBottomInView, 0,
							visibleHeight);
				}
				// Example: visibleHeight 100, scrollY 0, item at 90 with height 20 gives a bottom
				// in view of 110, so scrollY grows by 10 and the item ends at the view's bottom
				// edge.
				if (scrollToItemTop)
					scrollY += itemTopInView;
				if (scrollToItemBottom)
					scrollY += itemBottomInView - visibleHeight;
			}
		}
	}

	public final void update() {
		// Any delayed action is delivered first; with scrolling off the menu takes no key input at
		// all.
		tick();
		if (!scrollEnabled) {
			return;
		}
		super.handleKey();
		if (focusedItem != null) {
			focusedItem.update();
		}
		// Which GameCanvas key field is read depends on enabled, the same choice Widget.handleKey
		// makes.
		int key = GameCanvas.extraAction;
		if (enabled) {
			key = GameCanvas.pressAction;
		}
		switch (key) {
		case Canvas.UP:
			moveSelection(key);
			break;

		case Canvas.DOWN:
			moveSelection(key);
			break;

		default:
			// held key repeats the move after a short delay
			if (GameCanvas.keyonTick > 6) {
				key = GameCanvas.currentAction;
				if (enabled) {
					key = GameCanvas.repeatAction;
				}
				moveSelection(key);
			}
			break;
		}
		// With useFill set, left and right fire downAction and upAction at once; resetActions sets
		// both to -1, which Widget.fire does not deliver unless a caller assigns other values.
		if (useFill) {
			switch (key) {
			case Canvas.LEFT:
				fire(false, downAction);
				return;

			case Canvas.RIGHT:
				fire(false, upAction);
				return;

			default:
				return;
			}
		}
	}

	public final void fire(boolean arm, int action) {
		// -2 is the default action that the FIRE key sends; it is replaced by the selected index,
		// so listeners receive the row number, and nothing when selected is -1.
		if (action == -2) {
			fire(arm, selected);
			return;
		} else {
			super.fire(arm, action);
			return;
		}
	}

	private void moveSelection(int key) {
		switch (key) {
		case Canvas.UP:
		case Canvas.DOWN:
			// UP decrements and DOWN increments without bounds; adjustScroll then wraps or clamps
			// the index and scrolls to it.
			if (key == Canvas.UP) {
				if (focusedItem != null) {
					focusedItem.isSelectable();
				}
				selected--;
			} else {
				if (focusedItem != null) {
					focusedItem.isFocusable();
				}
				selected++;
			}
			adjustScroll();
			break;

		default:
			break;
		}
	}

	public final void paint(Graphics g) {
		int h = contentHeight;
		overflowing = contentHeight > visibleHeight;
		int ox = originX + marginLeft;
		// Right edge minus the five-pixel strip reserved by setBounds, which is the scroll bar's
		// x.
		int x1 = (originX + rawWidth) - 5;
		if (overflowing) {
			h = visibleHeight;
		}
		int y = originY + marginTop;
		if (items.size() != 0) {
			if (clipEnabled) {
				UiUtils.saveClip(g);
				g.setClip(ox, y, width, h);
				
			}
			// After this shift, item coordinates are content coordinates, and each row lands on
			// screen at its textY minus scrollY.
			g.translate(ox, y - scrollY);
			if (scrollEnabled && selected != -1 && hasFocus
					&& visibleItems.size() > 0) {
				focusedItem = (TextItem) visibleItems.elementAt(selected);
				// The highlight is drawn before the rows so the text sits on top of it, and only
				// when the selected row intersects the visible window.
				if (UiUtils.overlaps(scrollY, h, focusedItem.getTop(),
						focusedItem.height)) {
					if (filled) {
						g.setColor(0xEBEBEB);
						g.fillRect(marginLeft, focusedItem.textY, width - marginLeft
								- 1, focusedItem.height);
					} else {
						focusedItem.fillBox(g, highlightColor);
					}
				}
			} else {
				focusedItem = null;
			}
			for (int i = 0; i < items.size(); i++) {
				TextItem t = (TextItem) items.elementAt(i);
				// Rows outside the window from scrollY to scrollY + h are skipped, and so are rows
				// that only touch its edge.
				if (UiUtils.overlaps(scrollY, h, t.getTop(), t.height)) {
					g.setFont(labelFont);
					if (filled) {
						if (focusedItem == t) {
							t.paintInverted(g);
						} else {
							t.drawText(g);
						}
					} else if (focusedItem == t) {
						t.paintFocused(g);
					} else {
						t.paintNormal(g);
					}
				}
			}

			// Undoes the shift exactly, so later drawing on g is unaffected.
			g.translate(-ox, -y + scrollY);
			if (clipEnabled) {
				UiUtils.restoreClip(g);
			}
		}
		if (overflowing) {
			if (clipEnabled) {
				UiUtils.saveClip(g);
			}
			// ScrollBar.drawScrollBar changes the clip, hence the save and restore around it.
			ScrollBar.drawScrollBar(g, x1, y, visibleHeight, scrollY,
					contentHeight, visibleHeight);
			if (clipEnabled) {
				UiUtils.restoreClip(g);
			}
		}
		
	}

	public final TextItem getSelectedItem() {
		// Reads items, not visibleItems, and returns null for -1 or any index out of range.
		if (selected >= 0 && selected < items.size()) {
			return (TextItem) items.elementAt(selected);
		} else {
			return null;
		}
	}

	public final void selectFirst() {
		// Does nothing on an empty menu; otherwise it scrolls back so the first row is in view.
		if (items.size() > 0) {
			selected = 0;
			adjustScroll();
		}
	}
}
