/*
 * Runnable that scrolls the presenter's activity scroll view back to the top; updateView posts it
 * 200 ms after relayouts.
 */
package com.evravik.wownew.travel.account;

final class ScrollToTopTask implements Runnable
{
    ScrollToTopTask(TicketDetailPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

    final TicketDetailPresenter presenter;

    @Override
    public final void run()
    {
        presenter.activity.scrollView.scrollTo(0, 0);
    }
}
