/*
 * Builds the dictionary's search screen: a text field above a list of matching entries, placed in
 * a container that becomes the window content. Each change to the field reaches fireDataChanged,
 * which sends a non-blank, changed query to WordLookup with a ScreenListener. The results live in
 * the shared data source that the list shows. Choosing a list entry, or releasing key -5, swaps
 * the list in the container's center for a scroll panel showing the entry's numbered meanings.
 * Static accessors let other classes in the package reach private state and key handling.
 */
package com.soldedor.app;

import unnamed.ActionHandler;
import unnamed.ActionListener;
import unnamed.Command;
import unnamed.Container;
import unnamed.Context;
import unnamed.DataListener;
import unnamed.DataSource;
import unnamed.FillSpec;
import unnamed.FontHandle;
import unnamed.GameScreen;
import unnamed.Handler;
import unnamed.ItemList;
import unnamed.ListView;
import unnamed.LookupEntry;
import unnamed.MouseHandler;
import unnamed.ScrollPanel;
import unnamed.Screen;
import unnamed.SelectionListener;
import unnamed.SelectionMode;
import unnamed.Selection;
import unnamed.WordLookup;

public final class EnterWordScreen implements ActionHandler, MouseHandler, SelectionListener, DataListener {
  /**
   This class does the main work of the dictionary.
   It provides the container for the data entry field and the
   result list, and all the supporting methods to manage it.
  @see unnamed.DataListener
  @see unnamed.DataModel
  @see unnamed.MouseHandler
  @see unnamed.SelectionListener
  @see unnamed.ActionHandler
  **/

    Handler window = null;
    /**
     * Starts empty and is shared by the list view, the WordListModel built in the constructor and
     * the results accessor.
     */
    private DataSource data = new ObjectList(this, new String[0]);
    final Screen searchField = new KeyTextField(this);
    Container container = new Container(new ItemList());
    ListView resultList = null;
    private Command clearButton = new Command("Clear");
    private ActionListener clearListener = new ClearListener(this);
    /**
     * Set true by showEntry when the info panel replaces the list; elsewhere it is read and
     * changed only through the static accessors.
     */
    private boolean panelShown = false;
    private ScrollPanel infoPanel = new ScrollPanel(15,20);
    /**
     * The last query sent to WordLookup; lookupWord compares against it to skip repeats, and blank
     * input resets it to "".
     */
    private String lastQuery = "";

    public EnterWordScreen(Handler wnd) {
        window = wnd;
        // The WordListModel constructor registers the new model as a listener on data, so no field
        // here needs to hold it.
        new WordListModel(data);
        infoPanel.setSelectedStyle(new FillSpec(0xFF0000, 0xFFFFFF, FontManager.getFont(), (byte) 0xFF));
        infoPanel.setStyle(new FillSpec(0xFF0000, 0xFFFFFF, FontManager.getFont(), (byte) 0xFF));

        resultList = new ListView(data);
        resultList.setSelectionMode(new SelectionMode(false));

        // Sizes the container to 55% of the window width and 80% of its height, e.g. a 240x320
        // window gives 132x256.
        int width = window.getWidth()*55/100;
        int height = window.getHeight()*8/10;
        container.setPreferredSize(new Selection(width,height));
        // North keeps the search field for the screen's life, while showEntry later swaps the
        // Center child from the list to the info panel.
        container.add("North",searchField);
        container.add("Center",resultList);
        window.setContent(container);

        // Each edit of the field comes back through fireDataChanged and starts a lookup.
        searchField.addDataListener(this);
        resultList.setActionHandler(this);
        resultList.setMouseHandler(this);
        resultList.setSelectionListener(this);

        searchField.addDataListener(this);

        window.addCommand(clearButton);
        window.setCommandListener(clearListener);
        window.repaint();
        window.setFullScreenMode(false);
    }

  /**
   * Returns whether the key was taken; codes other than -5 and -2 return false at once.
   */
  private boolean pressKey(int keyCode) {
    // only key codes -5 and -2 are passed on to the result list
    boolean keyProcessed = false;
    try {
      switch (keyCode) {
        case -5:
          if (resultList != null && resultList.getItemCount() > 0) {
            keyProcessed = true;
          }
          break;
        case -2:
          break;
        default:
          return keyProcessed;
      }
      // Both handled codes move focus to the list and forward the press only when it has items, so
      // -2 on an empty list returns false.
      if (resultList != null && resultList.getItemCount() > 0) {
        window.setFocus(resultList);
        resultList.keyPressed(keyCode);
        keyProcessed = true;
      }
    }
    catch (Exception ex) {
      // Exceptions are printed, and the result reflects whatever keyProcessed held when they
      // occurred.
      ex.printStackTrace();
    }
    return keyProcessed;
  }

  /**
   * On -5 with items, the first entry (index 0, not the selection) is opened and its key written
   * into the field; -2 only forwards the release to the list.
   */
  private boolean releaseKey(int keyCode) {
    boolean keyProcessed = false;
    try {
      switch (keyCode) {
        case -5: // show info panel
          if (resultList != null && resultList.getItemCount() > 0) {
            showEntry((LookupEntry)data.getItem(0));
            showWord(((LookupEntry)data.getItem(0)).getKey());
            // Overrides the focus that showEntry gave the search field, so the panel receives the
            // following keys.
            window.setFocus(infoPanel);
            window.repaint();
            keyProcessed = true;
          }
          break;
        case -2:
          if (resultList != null && resultList.getItemCount() > 0) {
            resultList.keyReleased(keyCode);
            keyProcessed = true;
          }
          break;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return keyProcessed;
  }

  /**
   * Detaches the screen while setting the text, so this change does not come back through
   * fireDataChanged as a new lookup, then reattaches it.
   */
  private synchronized void showWord(String word) {
    searchField.removeDataListener(this);
    searchField.setText(word);
    searchField.addDataListener(this);
  }

  public final void selectionChanged(int listSize, int focused) {
  }

  public final void focusGained(GameScreen source) {
  }

  public final void focusLost(GameScreen source) {
  }

  public final void actionPerformed(Context event) {
    System.out.println("ACTION LISTENER Event SORUCE: "+event.getSource());
    // The source is cast to ListView, so this handler expects events only from the result list.
    int index = ((ListView)event.getSource()).getSelectedIndex();
    // The chosen key is copied into the field only when the field lacks focus, but the entry is
    // shown in either case.
    if (!searchField.hasFocus()) {
      if (index>=0) {
        showWord(((LookupEntry)data.getItem(index)).getKey());
      }
    }

    System.out.println("&&&&&&&&&&: "+data.getItem(index));
    System.out.println(data.getItem(index) instanceof LookupEntry);

      showEntry((LookupEntry)data.getItem(index));

  }

    /**
     * For activated use, or words starting with A in any case, it joins the meanings as numbered
     * lines, e.g. values {"x","y"} give "1. x\n2. y". Otherwise it shows trial text in the default
     * font. In both cases the list is removed first and the panel takes the Center slot,
     * read-only.
     */
    private void showEntry(LookupEntry entry) {
        try
        {
            String word = entry.getKey();
            String text = "";
            panelShown=true;
            container.remove(resultList);
            if ( (LicenseManager.getInstance().isActivated()) || (word.toUpperCase().startsWith("A")) )
            {
                for(int i=0;i<entry.splitValues().length;i++){
                    if (i!=0)text+="\n";
                    text += (i+1)+". "+entry.splitValues()[i];
                }
                infoPanel.setSelectedStyle(new FillSpec(0xFF0000, 0xFFFFFF, FontManager.getFont(), (byte) 0xFF));
                infoPanel.setStyle(new FillSpec(0xFF0000, 0xFFFFFF, FontManager.getFont(), (byte) 0xFF));
            }
            else
            {
                text = new TextResources().readTrial();
                infoPanel.setSelectedStyle(new FillSpec(0xFF0000, 0xFFFFFF, FontHandle.getDefault(), (byte) 0xFF));
                infoPanel.setStyle(new FillSpec(0xFF0000, 0xFFFFFF, FontHandle.getDefault(), (byte) 0xFF));
            }
            infoPanel.setText(text);
            container.add("Center",infoPanel);
            infoPanel.setFocused(false);
            infoPanel.setEditable(false);

            searchField.setFocused(true);
            window.repaint();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

  /**
   * The type and index are only printed; the field's current text alone drives the lookup.
   */
  public final void fireDataChanged(int type, int index) {
    System.out.println("DataChanged type: " + type + " index: " + index + " text: "+searchField.getText());
      lookupWord(searchField.getText());
  }



    private synchronized void lookupWord(String startWith) {
        System.err.println("############----startWith: -" + startWith+"-");
        System.out.println("startWith.trim().length(): "+startWith.trim().length());
        // Whitespace-only input clears the results and records "", so typing the same word again
        // later starts a fresh lookup.
        if( startWith.trim().length()==0 ) {
            data.clear();
            window.repaint();
            lastQuery = startWith.trim();
            return;
        }
        else
        if (lastQuery.equals(startWith)) //no need to look up same thing twice
            return;
        WordLookup.getInstance().lookup(startWith, new ScreenListener(this));
        lastQuery = startWith;
        System.out.println("######## - END");
    }

    /**
     * These static accessors take the screen as an argument and expose its private fields and key
     * handlers to other classes in the package.
     */
    static DataSource results(EnterWordScreen s) {
        return s.data;
    }

    static boolean isPanelShown(EnterWordScreen s) {
        return s.panelShown;
    }

    static void setPanelShown(EnterWordScreen s, boolean shown) {
        s.panelShown = shown;
    }

    static ScrollPanel getPanel(EnterWordScreen s) {
        return s.infoPanel;
    }

    static void setLastQuery(EnterWordScreen s, String query) {
        s.lastQuery = query;
    }

    static Command getClearCommand(EnterWordScreen s) {
        return s.clearButton;
    }

    static boolean handleKeyPress(EnterWordScreen s, int keyCode) {
        return s.pressKey(keyCode);
    }

    static boolean handleKeyRelease(EnterWordScreen s, int keyCode) {
        return s.releaseKey(keyCode);
    }
}
