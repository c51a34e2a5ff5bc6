// Stand-in for Minecraft 1.21.1 (not the game): runs the most urgent usable goal (lowest priority number).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record WrappedGoal(int priority, Goal goal) {
    }

    private final List<WrappedGoal> goals = new ArrayList<>();
    /**
     * Only one goal runs at a time here; the game runs several at once unless they share a control
     * flag.
     */
    private WrappedGoal running;

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    public void tick() {
        if (running != null && !running.goal().canContinueToUse()) {
            running.goal().stop();
            running = null;
        }
        for (WrappedGoal wrapped : goals) {
            if (running != null && wrapped.priority() >= running.priority()) {
                break;
            }
            if (wrapped.goal().canUse()) {
                if (running != null) {
                    running.goal().stop();
                }
                running = wrapped;
                wrapped.goal().start();
                break;
            }
        }
        if (running != null) {
            running.goal().tick();
        }
    }
}
