/*
 * Traces an ordered path through a loose set of points. tracePath sorts the points by x, then
 * gathers the current point's neighbours within the tolerance using two scans bounded in x.
 * findNextPoint picks the first neighbour, in AngleComparator order after the previous point,
 * whose step does not cross nearby parts of the path already traced. Tracing stops when the chosen
 * point is already on the path.
 */
package com.callavo.imindmap.connector;

import android.graphics.PointF;

import com.ixdarex.path.BranchBounds;
import com.ixdarex.path.PathSegment;
import com.callavo.imindmap.layout.geometry.PointXComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class PathTracer {
   private static Comparator xComparator = new PointXComparator();

   private PathTracer() {
   }

   // Walks the points from the leftmost one, each step joining a neighbour within the tolerance, until a point repeats.
   public static List tracePath(List gappyPath, double tolerance) {
      int firstIndex = 0;
      // Sorts the caller's list in place; the scans stop at the first x gap above the tolerance,
      // so they rely on ascending x order.
      Collections.sort(gappyPath, xComparator);
      ArrayList newPath = new ArrayList(64);
      if(gappyPath != null && gappyPath.size() >= 2) {
         // A phantom previous point, offset by (-10, -10), gives the first angular sweep a
         // direction to start from.
         PointF previousPoint = new PointF(((PointF)gappyPath.get(0)).x - 10.0F, ((PointF)gappyPath.get(0)).y - 10.0F);
         PointF firstPoint = (PointF)gappyPath.get(0);

         while(true) {
            newPath.add(firstPoint);
            ArrayList nearbyPoints = new ArrayList(32);
            collectForward(tolerance, firstIndex, firstPoint, gappyPath, nearbyPoints);
            collectBackward(tolerance, firstIndex, firstPoint, gappyPath, nearbyPoints);
            PointF nextPoint = findNextPoint(newPath, previousPoint, firstPoint, nearbyPoints, tolerance);
            // Returning to any point already traced is the only way the loop ends.
            if(newPath.contains(nextPoint)) {
               return newPath;
            }

            // The chosen point's index in the sorted list is where the next neighbour scans start.
            firstIndex = gappyPath.indexOf(nextPoint);
            previousPoint = firstPoint;
            firstPoint = nextPoint;
         }
      }

      return newPath;
   }

   // Picks the next neighbour by angle, skipping those whose segment would cross the path traced so far.
   private static PointF findNextPoint(List newPath, PointF previousPoint, PointF firstPoint, List nearbyPoints, double tolerance) {
      PointF nextPoint = null;
      // Neighbours within a hundredth of the tolerance of the previous or current point count as
      // duplicates and are dropped; the previous point is then added back as the sweep's
      // reference.
      removeNear(nearbyPoints, previousPoint, tolerance / 100.0D);
      removeNear(nearbyPoints, firstPoint, tolerance / 100.0D);
      nearbyPoints.add(previousPoint);
      Collections.sort(nearbyPoints, new AngleComparator(firstPoint));
      // The sweep starts just after the previous point in descending angle order and wraps to
      // index 0 when that point sorted last.
      int startingIndex = nearbyPoints.indexOf(previousPoint) + 1;
      if(startingIndex == nearbyPoints.size()) {
         startingIndex = 0;
      }

      int i = startingIndex;
      PathSegment excludedSegment = null;
      PointF excludedPoint = null;
      ArrayList segments = new ArrayList();
      // With three or more points, the segment before the incoming step is always tested. Older
      // segments are tested only when an endpoint lies within 1.2 times the tolerance of the
      // current point.
      if(newPath.size() >= 3) {
         int pathSize = newPath.size();
         segments.add(new PathSegment((PointF)newPath.get(pathSize - 3), (PointF)newPath.get(pathSize - 2)));
         PointF endPoint = (PointF)newPath.get(pathSize - 3);

         for(int startPoint = pathSize - 4; startPoint >= 0; --startPoint) {
            PointF laterPoint = endPoint;
            endPoint = (PointF)newPath.get(startPoint);
            if(BranchBounds.distance(laterPoint, firstPoint) <= 1.2D * tolerance || BranchBounds.distance(endPoint, firstPoint) <= 1.2D * tolerance) {
               // When the first path point is near, a step toward it is never counted as obscured,
               // so the trace can close on its start.
               if(startPoint == 0) {
                  excludedSegment = new PathSegment(endPoint, (PointF)newPath.get(startPoint + 1));
                  segments.add(excludedSegment);
                  excludedPoint = endPoint;
               }

               PathSegment thisSegment = new PathSegment(endPoint, (PointF)newPath.get(startPoint + 1));
               segments.add(thisSegment);
            }
         }
      }

      do {
         PointF testPoint = (PointF)nearbyPoints.get(i);
         PathSegment testSegment = new PathSegment(firstPoint, testPoint);
         boolean obscured = false;
         Iterator j = segments.iterator();

         while(j.hasNext()) {
            PathSegment possiblyObscuringSegment = (PathSegment)j.next();
            if(BranchBounds.intersects(possiblyObscuringSegment, testSegment) && possiblyObscuringSegment != excludedSegment && testPoint != excludedPoint) {
               obscured = true;
               break;
            }
         }

         if(!obscured) {
            return testPoint;
         }

         ++i;
         if(i == nearbyPoints.size()) {
            i = 0;
         }
      } while(i != startingIndex);

      // If every neighbour is obscured, the sweep's first candidate is taken anyway.
      nextPoint = (PointF)nearbyPoints.get(startingIndex);
      return nextPoint;
   }

   private static void removeNear(List points, PointF centre, double tolerance) {
      ArrayList toRemove = new ArrayList(16);
      Iterator i = points.iterator();

      while(i.hasNext()) {
         PointF point = (PointF)i.next();
         if(BranchBounds.distance(point, centre) < tolerance) {
            toRemove.add(point);
         }
      }

      points.removeAll(toRemove);
   }

   /**
    * Scans left from firstIndex until the x gap exceeds the tolerance; points inside that window
    * still need a true distance within the tolerance.
    */
   private static void collectBackward(double tolerance, int firstIndex, PointF point, List paintResults, List nearbyPoints) {
      double tx = point.x;

      for(int i = firstIndex - 1; i >= 0; --i) {
         PointF point2 = (PointF)paintResults.get(i);
         if(tx - (double)point2.x > tolerance) {
            break;
         }

         if(BranchBounds.distance(point2, point) <= tolerance) {
            nearbyPoints.add(point2);
         }
      }

   }

   /**
    * Same scan as collectBackward, but to the right of firstIndex.
    */
   private static void collectForward(double tolerance, int firstIndex, PointF point, List paintResults, List nearbyPoints) {
      double tx = (double)point.x;

      for(int i = firstIndex + 1; i < paintResults.size(); ++i) {
         PointF point2 = (PointF)paintResults.get(i);
         if((double)point2.x - tx > tolerance) {
            break;
         }

         if(BranchBounds.distance(point2, point) <= tolerance) {
            nearbyPoints.add(point2);
         }
      }

   }
}
