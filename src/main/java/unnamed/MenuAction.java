/*
 * Handles a menu command by first dismissing the context. Type 1 stamps the owner screen's last
 * action time, clears its busy and waiting flags and goes back. Type 2 exits, and any other type
 * only dismisses.
 */
package unnamed;

final class MenuAction extends Command
{

  private Screen owner;

  MenuAction(Screen owner, String label, int type)
  {
          super(label,type);
          this.owner = owner;
  };

  public final void execute(Context context)
  {
      context.dismiss();

      switch(getCommandType())
      {
              case 1:
                      Screen.setLastActionTime(owner, System.currentTimeMillis());
                      Screen.setBusy(owner, false);
                      Screen.setWaiting(owner, false);
                      owner.goBack();
                      break;
              case 2:    context.dismiss(); owner.exit();   break;

      };
   };
};
