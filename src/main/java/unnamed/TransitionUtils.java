/*
 * Helpers for android.transition that let callers hold transitions as plain Objects while building
 * the animation for a view swap. They decide which views the exit, enter and shared-element
 * transitions act on, merge the transitions into one, set where the animation's epicenter is, and
 * undo the changes afterwards. The targeting work is split in time: exit and shared targets are
 * set at once, entering views are found and targeted in a one-shot pre-draw listener, and cleanup
 * restores names and targets in another. removeTargets only strips targets that exactly match the
 * list it is given, so cleanup needs the same lists that were used to add them.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TransitionUtils {

    /**
     * Supplies the entering view lazily. It is called only inside the pre-draw listener set up by
     * addTransitionTargets, and it may return null.
     */
    public interface ViewRetriever {
        View get();
    }

    /**
     * Mutable holder, so the epicenter view can be filled in after the callback is installed;
     * setEpicenterFromView reads it on demand.
     */
    public static class EpicenterView {
        public View view;
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    /**
     * A null transition passes through as null.
     */
    public static Object cloneTransition(Object transition) {
        return (transition != null) ? ((Transition) transition).clone() : null;
    }

    /**
     * acceptedOutViews is an output. Visible views under root are appended, the views in
     * renamedViews are removed, and blocker is added last before all of them become targets. If no
     * view is left, null is returned, so the caller gets no exit transition at all rather than one
     * that targets only blocker.
     */
    public static Object captureExitingViews(Object transition, View root,
            ArrayList<View> acceptedOutViews, Map<String, View> renamedViews, View blocker) {
        if (transition != null) {
            addVisibleViews(acceptedOutViews, root);
            if (renamedViews != null) {
                acceptedOutViews.removeAll(renamedViews.values());
            }
            if (!acceptedOutViews.isEmpty()) {
                acceptedOutViews.add(blocker);
                addTargets((Transition) transition, acceptedOutViews);
            } else {
                transition = null;
            }
        }

        return transition;
    }

    public static void excludeTarget(Object transition, View targetView, boolean exclude) {
        ((Transition) transition).excludeTarget(targetView, exclude);
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Object t) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) t);
    }

    /**
     * The bounds are measured once, at this call, so a later move of epicenterView is not seen.
     * setEpicenterFromView measures lazily instead.
     */
    public static void setEpicenter(Object t, View epicenterView) {
        final Transition transition = (Transition) t;
        final Rect epicenter = getViewBounds(epicenterView);
        transition.setEpicenterCallback(new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(Transition transition) {
                return epicenter;
            }
        });
    }

    /**
     * Null gives null; otherwise the result is a new set holding just this transition.
     */
    public static Object wrapInSet(Object transition) {
        if (transition == null) {
            return null;
        }
        Transition transition1 = (Transition) transition;
        if (transition1 == null) {
            return null;
        }
        TransitionSet set = new TransitionSet();
        set.addTransition(transition1);
        return set;
    }

    /**
     * Prepares enter and shared-element targets for a view that may not exist yet. The shared set
     * is targeted immediately. Enter gets hackyView as a placeholder target, because a transition
     * with no targets acts on every view. On hostView's next pre-draw the real entering views
     * replace the placeholder. Without a viewRetriever, the placeholder stays.
     */
    public static void addTransitionTargets(final Object enterTransition,
            final Object sharedElementTransition, final View hostView, final ViewRetriever viewRetriever,
            final View hackyView, final EpicenterView enterEpicenterView,
            final Map<String, String> namedMap, final ArrayList<View> sharedElements,
            Map<String, View> preRenamedMap, final Map<String, View> namedElements,
            ArrayList<View> excludedViews) {
        if (enterTransition != null || sharedElementTransition != null) {
            final Transition enter = (Transition) enterTransition;
            if (enter != null) {
                enter.addTarget(hackyView);
            }
            if (sharedElementTransition != null) {
                // excludedViews receives the shared views plus hackyView as output.
                setSharedElementTargets(sharedElementTransition, hackyView, preRenamedMap, excludedViews);
            }
            if (viewRetriever != null) {
                hostView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removes itself first, so it runs only once, on the first
                                // pre-draw after registration.
                                hostView.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (enter != null) {
                                    enter.removeTarget(hackyView);
                                }
                                View view = viewRetriever.get();
                                if (view != null) {
                                    if (!namedMap.isEmpty()) {
                                        // namedMap maps a new transition name to the name
                                        // currently in the tree. For an entry hero to img1, the
                                        // visible view named img1 is renamed hero. retainAll drops
                                        // any found names that are not being mapped.
                                        findNamedViews(namedElements, view);
                                        namedElements.keySet().retainAll(namedMap.values());
                                        for (Map.Entry<String, String> entry : namedMap.entrySet()) {
                                            String accessibilityName = entry.getValue();
                                            View namedView = namedElements.get(accessibilityName);
                                            if (namedView != null) {
                                                namedView.setTransitionName(entry.getKey());
                                            }
                                        }
                                    }
                                    if (enter != null) {
                                        // Removing hackyView above emptied enter's targets, which
                                        // addTargets requires before it adds anything. Shared
                                        // views are taken out of the list so enter does not
                                        // animate them, and hackyView is put back into it.
                                        addVisibleViews(sharedElements, view);
                                        sharedElements.removeAll(namedElements.values());
                                        sharedElements.add(hackyView);
                                        addTargets(enter, sharedElements);
                                    }
                                }
                                // Returning true lets this frame draw.
                                return true;
                            }
                        });
            }
            // Runs even without a viewRetriever; a null enter is ignored there.
            setEpicenterFromView(enter, enterEpicenterView);
        }
    }

    /**
     * With overlap allowed, or when enter or compat is missing, every present transition goes into
     * one set and they run together; if all three are null, that set is empty rather than null.
     * Otherwise compat and enter run one after the other, with exit alongside the pair. For
     * example, allowOverlap false with all three set gives Set(Set(compat then enter), exit).
     */
    public static Object mergeTransitions(Object enterTransition, Object compatTransition,
            Object exitTransition, boolean allowOverlap) {
        Transition enter = (Transition) enterTransition;
        Transition compat = (Transition) compatTransition;
        Transition exit = (Transition) exitTransition;
        Transition mergedTransition;
        if (allowOverlap || enter == null || compat == null) {
            TransitionSet transitionSet = new TransitionSet();
            if (enter != null) {
                transitionSet.addTransition(enter);
            }
            if (compat != null) {
                transitionSet.addTransition(compat);
            }
            if (exit != null) {
                transitionSet.addTransition(exit);
            }
            mergedTransition = transitionSet;
        } else {
            Transition togetherTransition = null;
            if (compat == null || enter == null) {
                if (compat != null) {
                    togetherTransition = compat;
                } else if (enter != null) {
                    togetherTransition = enter;
                }
            } else {
                // Sequential ordering, so compat finishes before enter starts. exit then runs
                // alongside this pair.
                togetherTransition = new TransitionSet().addTransition(compat).addTransition(enter)
                        .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
            }
            if (exit != null) {
                TransitionSet transitionSet2 = new TransitionSet();
                if (togetherTransition != null) {
                    transitionSet2.addTransition(togetherTransition);
                }
                transitionSet2.addTransition(exit);
                mergedTransition = transitionSet2;
            } else {
                mergedTransition = togetherTransition;
            }
        }
        return mergedTransition;
    }

    /**
     * sharedElementTransition must be a TransitionSet. returnedViews is an output and ends as the
     * named views plus target. The set's own targets become the named views and all their
     * descendants.
     */
    public static void setSharedElementTargets(Object sharedElementTransition, View target,
            Map<String, View> namedViews, ArrayList<View> returnedViews) {
        TransitionSet t = (TransitionSet) sharedElementTransition;
        returnedViews.clear();
        returnedViews.addAll(namedViews.values());
        List<View> targets = t.getTargets();
        targets.clear();
        // count is taken before target is appended, so only the named views are expanded into
        // descendants. target reaches only the child transitions, through addTargets.
        int count = returnedViews.size();
        for (int i = 0; i < count; i++) {
            addTargetRecursive(targets, returnedViews.get(i));
        }
        returnedViews.add(target);
        // Child transitions of the set that have no targets or filters get every returned view,
        // target included.
        addTargets(t, returnedViews);
    }

    /**
     * Adds view and then, breadth first, all of its descendants, unless view is already among the
     * targets present on entry; in that case nothing is added. For A with children B and C, where
     * B has child D, an empty list becomes A, B, C, D. Duplicate checks look only at the entries
     * present on entry.
     */
    private static void addTargetRecursive(List<View> targets, View view) {
        int originalCount = targets.size();
        if (!containsView(targets, view, originalCount)) {
            targets.add(view);
            for (int i = originalCount; i < targets.size(); i++) {
                view = targets.get(i);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int count = viewGroup.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View child = viewGroup.getChildAt(j);
                        if (!containsView(targets, child, originalCount)) {
                            targets.add(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares by identity, and only over the first count entries.
     */
    private static boolean containsView(List<View> views, View view, int count) {
        boolean containsView = false;
        for (int i = 0; i < count; i++) {
            if (views.get(i) == view) {
                containsView = true;
                break;
            }
        }
        return containsView;
    }

    /**
     * The bounds are measured on the first request made after epicenterView.view is set, then
     * cached. Before that the callback returns null.
     */
    private static void setEpicenterFromView(Transition t, final EpicenterView epicenterView) {
        if (t != null) {
            t.setEpicenterCallback(new Transition.EpicenterCallback() {
                private Rect epicenter;

                @Override
                public Rect onGetEpicenter(Transition transition) {
                    if (this.epicenter == null && epicenterView.view != null) {
                        this.epicenter = TransitionUtils.getViewBounds(epicenterView.view);
                    }
                    return this.epicenter;
                }
            });
        }
    }

    /**
     * Uses screen coordinates: a view at (10, 20) that is 100 by 50 gives the rectangle 10, 20,
     * 110, 70.
     */
    private static Rect getViewBounds(View view) {
        Rect epicenter = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        epicenter.set(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
        return epicenter;
    }

    /**
     * Hidden views and their whole subtree are skipped. A transition group is added as one view
     * instead of its children.
     */
    private static void addVisibleViews(ArrayList<View> views, View view) {
        // Only visible leaves and visible transition groups are added. A visible ViewGroup that is
        // not a transition group adds its children but not itself.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.isTransitionGroup()) {
                    views.add(viewGroup);
                } else {
                    int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        addVisibleViews(views, viewGroup.getChildAt(i));
                    }
                }
            } else {
                views.add(view);
            }
        }
    }

    /**
     * Unlike addVisibleViews, this descends into every visible group, transition groups included,
     * and records groups that carry a name. A name seen again later in the walk overwrites the
     * earlier view.
     */
    public static void findNamedViews(Map<String, View> namedElements, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String name = view.getTransitionName();
            if (name != null) {
                namedElements.put(name, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    findNamedViews(namedElements, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Does nothing unless an exit transition is given. On sceneRoot's next pre-draw, it strips the
     * given view lists from enter, shared and return, and gives each view in namedViews back its
     * key as its transition name. It also clears any exclusion of the exiting views and
     * nonExistentView from exit.
     */
    public static void cleanupTransitions(final View sceneRoot, final View nonExistentView,
            Object enterTransition, final ArrayList<View> enteringNames,
            Object sharedElementTransition, final ArrayList<View> enteringViews,
            Object returnTransition, final ArrayList<View> returningViews,
            Object exitTransition, final ArrayList<View> exitingViews,
            final Map<String, View> namedViews) {
        final Transition enter = (Transition) enterTransition;
        final Transition shared = (Transition) sharedElementTransition;
        final Transition ret = (Transition) returnTransition;
        final Transition exit = (Transition) exitTransition;
        if (exit != null) {
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first, so the cleanup runs only once.
                            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (enter != null) {
                                removeTargets(enter, enteringNames);
                            }
                            if (shared != null) {
                                removeTargets(shared, enteringViews);
                            }
                            if (ret != null) {
                                removeTargets(ret, returningViews);
                            }
                            for (Map.Entry<String, View> entry : namedViews.entrySet()) {
                                entry.getValue().setTransitionName(entry.getKey());
                            }
                            int numExitingViews = exitingViews.size();
                            for (int i = 0; i < numExitingViews; i++) {
                                exit.excludeTarget(exitingViews.get(i), false);
                            }
                            exit.excludeTarget(nonExistentView, false);
                            return true;
                        }
                    });
        }
    }

    /**
     * Walks nested sets. A leaf without id, name or type filters loses the views only when its
     * targets are exactly those views, in any order: with targets A and B, views B and A are
     * removed, but a list holding only A changes nothing.
     */
    public static void removeTargets(Object transitionObject, ArrayList<View> views) {
        Transition transition = (Transition) transitionObject;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                removeTargets(set.getTransitionAt(i), views);
            }
        } else if (!hasTargetFilters(transition)) {
            List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == views.size() && targets.containsAll(views)) {
                for (int i2 = views.size() - 1; i2 >= 0; i2--) {
                    transition.removeTarget(views.get(i2));
                }
            }
        }
    }

    /**
     * Walks nested sets. Only a leaf with no filters and no targets yet receives the views, so a
     * leaf that already has targets keeps them.
     */
    public static void addTargets(Object transitionObject, ArrayList<View> views) {
        Transition transition = (Transition) transitionObject;
        int i;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (i = 0; i < numTransitions; i++) {
                addTargets(set.getTransitionAt(i), views);
            }
        } else if (!hasTargetFilters(transition) && isNullOrEmpty(transition.getTargets())) {
            int numViews = views.size();
            for (i = 0; i < numViews; i++) {
                transition.addTarget(views.get(i));
            }
        }
    }

    /**
     * True when any id, name or type filter is set; plain view targets do not count.
     */
    private static boolean hasTargetFilters(Transition transition) {
        return (isNullOrEmpty(transition.getTargetIds()) && isNullOrEmpty(transition.getTargetNames())
                && isNullOrEmpty(transition.getTargetTypes())) ? false : true;
    }

    private static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
