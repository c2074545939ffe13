/*
 * Posted by McqLoadTask; on the handler's thread it rebinds every type-1004 row of the adapter.
 */
package adapter;

class McqNotifyTask implements Runnable
{
    final McqLoadTask loadTask;

    McqNotifyTask(McqLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        this.loadTask.adapter.refreshItemType(1004);
    }
}
