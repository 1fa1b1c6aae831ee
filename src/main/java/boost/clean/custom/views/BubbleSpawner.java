package boost.clean.custom.views;

import java.util.List;

/**
 * Background thread that adds a bubble every one or two seconds while the view is started. It adds
 * one only while fewer than 8 non-null bubbles are listed. The lists are synchronized, as the UI
 * thread changes them in onDraw.
 */
class BubbleSpawner extends Thread {

    final BubblesView view;

    BubbleSpawner(BubblesView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (true) {
            // Spawning pauses while the view is invalidated or running. The started check comes
            // after this, so the thread exits only when neither flag is set.
            if (view.invalidated || view.running) {
                continue;
            }
            if (!view.started) {
                return;
            }
            try {
                // nextInt(2) is 0 or 1, so the delay is either 1000 or 2000 ms.
                Thread.sleep(1000 + view.random.nextInt(2) * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int num = 0;
            synchronized (view.bubbles) {
                for (Bubble b : (List<Bubble>) view.bubbles) {
                    if (b != null) {
                        num++;
                    }
                }
            }
            if (num < 8) {
                Bubble bubble;

                // reuse a popped bubble when one is available
                int popped = view.poppedBubbles.size();
                // Takes the last popped bubble and resets it before it gets new values.
                if (popped > 0) {
                    bubble = (Bubble) view.poppedBubbles.get(popped - 1);
                    bubble.reset();
                    view.poppedBubbles.remove(popped - 1);
                } else {
                    // createdCount counts only newly created bubbles, not reused ones.
                    view.createdCount++;
                    System.out.println("new bubble: " + view.createdCount);
                    bubble = new Bubble(view);
                }
                // size is 6 to 17 and speed falls in [15, 23).
                int size = 6 + view.random.nextInt(12);
                float speed = 15 + view.random.nextFloat() * 8;
                bubble.setSize(size);
                bubble.setSpeed(speed);
                bubble.setStartX((float) (view.width / 2));
                bubble.setStartY(view.height);

                float spin = view.random.nextFloat() - 0.5F;
                // Rerolls an exact zero so every bubble spins. After scaling, spin falls in
                // (-1.15, 1.15).
                while (spin == 0F) {
                    spin = view.random.nextFloat() - 0.5F;
                }
                bubble.setSpin(spin * 2.3F);

                view.bubbles.add(bubble);
            }
        }
    }
}
