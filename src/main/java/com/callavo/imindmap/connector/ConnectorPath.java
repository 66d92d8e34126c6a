/*
 * Builds the polyline of path points that connects a branch to its parent. buildPath takes the
 * endpoints from the model, with the parent's centre or position at the start and the branch
 * position at the end. buildPathPoints then either threads the branch's stored points between them
 * or, when there are none, makes a default shape: a fixed four-point bend for branches on a
 * floating idea, and for the rest a CurveBuilder shape chosen by the paint style.
 */
package com.callavo.imindmap.connector;

import android.graphics.PointF;

import com.ixdarex.path.BranchBounds;
import com.ixdarex.path.PathPoint;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectorPath {
   /**
    * Holds only static helpers, so it is never instantiated.
    */
   private ConnectorPath() {
   }

   /**
    * Returns the start point, any intermediate points, then the end point; a parent that is
    * neither a FloatingIdea nor a Branch fails the cast.
    */
   public static PathPoint[] buildPath(Branch branch, int connectorPaintStyle) {
      ArrayList points = new ArrayList();
      // Stored points are copied as PathPoints; a null list leaves the copy empty, which leads to
      // the default shape.
      if(branch.getPoints() != null) {
         Iterator it = branch.getPoints().iterator();

         while(it.hasNext()) {
            PointF point = (PointF)it.next();
            points.add(new PathPoint((double)point.x, (double)point.y));
         }
      }

      // A branch on a floating idea starts at the centre of the idea's bounds; other branches
      // start at the parent branch's position, truncated to int.
      boolean isRootBranch = branch.getParent() instanceof FloatingIdea;
      int startX = isRootBranch?(int)((FloatingIdea)branch.getParent()).getBounds().centerX():(int)((Branch)branch.getParent()).getPosition().x;
      int startY = isRootBranch?(int)((FloatingIdea)branch.getParent()).getBounds().centerY():(int)((Branch)branch.getParent()).getPosition().y;
      PathPoint[] result;
      // Boxed branches end on the side of their box that faces the parent. The end is one box
      // width left of the position when the branch lies right of the start, and one width right
      // otherwise: with start x 100, position x 300 and width 80, the end x is 220.
      if(branch.isBoxed()) {
         if(branch.getPosition().x > startX) {
            result = buildPathPoints(isRootBranch, points, startX, startY, (int)(branch.getPosition().x - branch.getBounds().width()), (int)branch.getPosition().y, connectorPaintStyle);
         } else {
            result = buildPathPoints(isRootBranch, points, startX, startY, (int)(branch.getPosition().x + branch.getBounds().width()), (int)branch.getPosition().y, connectorPaintStyle);
         }
      } else {
         result = buildPathPoints(isRootBranch, points, startX, startY, (int)branch.getPosition().x, (int)branch.getPosition().y, connectorPaintStyle);
      }

      return result;
   }

   private static PathPoint[] buildPathPoints(boolean isRootBranch, List points, int x1, int y1, int x2, int y2, int connectorPaintStyle) {
      Object path;
      if(points != null && !points.isEmpty()) {
         double dx = (double)(x2 - x1);
         double dy = (double)(y2 - y1);
         double length = Math.sqrt(dx * dx + dy * dy);
         // The stored points go to BranchBounds.transformPoints with the start, the span and its
         // length, and the returned points fill the array between the two endpoints in order.
         List points2 = BranchBounds.transformPoints(x1, y1, dx, dy, length, points);
         path = new PathPoint[points2.size() + 2];
         ((PathPoint[])path)[0] = new PathPoint(x1, y1);

         for(int offsetToCenter = 0; offsetToCenter < points2.size(); ++offsetToCenter) {
            ((PathPoint[])path)[offsetToCenter + 1] = (PathPoint)points2.get(offsetToCenter);
         }

         ((PathPoint[])path)[points2.size() + 1] = new PathPoint(x2, y2);
      } else {
         path = new PathPoint[4];
         // Root branches get two controls, a quarter and three quarters of the way along in x; a
         // span steeper than 45 degrees moves the second control to a small offset from the end.
         if(isRootBranch) {
            double rise = (double)(y1 - y2);
            double horizontal = Math.abs((double)(x1 - x2));
            double vertical = Math.abs(rise);
            boolean factor = vertical > horizontal;
            // Slope is capped at 2, and a vertical span also uses 2, so y2's weight in the first
            // control's y runs from 1/8 to 3/8. From (0,0) to (100,50) the slope is 0.5, giving
            // controls (25, 9.375) and (75, 43.75).
            double slope = horizontal > 0.0D?vertical / horizontal:2.0D;
            if(slope > 2.0D) {
               slope = 2.0D;
            }

            PathPoint firstControl = new PathPoint();
            PathPoint secondControl = new PathPoint();
            firstControl.setY(((double)y2 * (1.0D + slope) + (double)y1 * (7.0D - slope)) / 8.0D);
            firstControl.setX(((double)x1 * 3.0D + (double)x2 * 1.0D) / 4.0D);
            secondControl.setX(((double)x1 * 1.0D + (double)x2 * 3.0D) / 4.0D);
            if(factor) {
               double offset = Math.abs((double)y1 - (double)y2);
               // The offset is 5 plus a tenth of the height, but at most a quarter of it, on the
               // start's side of the end. From (0,0) to (20,100) it is min(15, 25) = 15, so the
               // second control is (15, 85).
               double smallOffset = Math.min(5.0D + offset / 10.0D, offset / 4.0D);
               if(rise > 0.0D) {
                  secondControl.setY((double)y2 + smallOffset);
               } else {
                  secondControl.setY((double)y2 - smallOffset);
               }
            } else {
               secondControl.setY(((double)y1 * 1.0D + (double)y2 * 7.0D) / 8.0D);
            }

            ((PathPoint[])path)[0] = new PathPoint((double)x1, (double)y1);
            ((PathPoint[])path)[1] = firstControl;
            ((PathPoint[])path)[2] = secondControl;
            ((PathPoint[])path)[3] = new PathPoint((double)x2, (double)y2);
         } else {
            ArrayList curve;
            // Styles 1 to 6 each let a CurveBuilder method append points between the two
            // endpoints, and the array is sized to that list, replacing the four-slot one.
            if(connectorPaintStyle == 6) {
               curve = new ArrayList();
               curve.add(new PathPoint((double)x1, (double)y1));
               CurveBuilder.addMidpoint((double)x1, (double)y1, (double)x2, (double)y2, curve);
               curve.add(new PathPoint((double)x2, (double)y2));
               path = new PathPoint[curve.size()];
               curve.toArray((Object[])path);
            } else if(connectorPaintStyle == 5) {
               curve = new ArrayList();
               curve.add(new PathPoint((double)x1, (double)y1));
               CurveBuilder.addCappedCurve((double)x1, (double)y1, (double)x2, (double)y2, curve);
               curve.add(new PathPoint((double)x2, (double)y2));
               path = new PathPoint[curve.size()];
               curve.toArray((Object[])path);
            } else if(connectorPaintStyle == 4) {
               curve = new ArrayList();
               curve.add(new PathPoint((double)x1, (double)y1));
               CurveBuilder.addSmoothCurve((double)x1, (double)y1, (double)x2, (double)y2, curve);
               curve.add(new PathPoint((double)x2, (double)y2));
               path = new PathPoint[curve.size()];
               curve.toArray((Object[])path);
            } else if(connectorPaintStyle == 3) {
               curve = new ArrayList();
               curve.add(new PathPoint((double)x1, (double)y1));
               CurveBuilder.addSineCurve((double)x1, (double)y1, (double)x2, (double)y2, curve);
               curve.add(new PathPoint((double)x2, (double)y2));
               path = new PathPoint[curve.size()];
               curve.toArray((Object[])path);
            } else if(connectorPaintStyle == 2) {
               curve = new ArrayList();
               curve.add(new PathPoint((double)x1, (double)y1));
               CurveBuilder.addCurveRight((double)x1, (double)y1, (double)x2, (double)y2, curve);
               curve.add(new PathPoint((double)x2, (double)y2));
               path = new PathPoint[curve.size()];
               curve.toArray((Object[])path);
            } else if(connectorPaintStyle == 1) {
               curve = new ArrayList();
               curve.add(new PathPoint((double)x1, (double)y1));
               CurveBuilder.addCurveLeft((double)x1, (double)y1, (double)x2, (double)y2, curve);
               curve.add(new PathPoint((double)x2, (double)y2));
               path = new PathPoint[curve.size()];
               curve.toArray((Object[])path);
            } else {
               // Any other style uses two fixed controls truncated to int: from (0,0) to (100,100)
               // they are (20, 56) and (50, 90).
               PathPoint firstControl = new PathPoint((int)(((float)x1 + (float)x2 * 0.25F) / 1.25F), (int)(((float)y1 + (float)y2 * 1.3F) / 2.3F));
               PathPoint secondControl = new PathPoint((int)(((float)x1 + (float)x2 * 1.0F) / 2.0F), (int)(((float)y1 + (float)y2 * 9.0F) / 10.0F));
               ((PathPoint[])path)[0] = new PathPoint((double)x1, (double)y1);
               ((PathPoint[])path)[1] = firstControl;
               ((PathPoint[])path)[2] = secondControl;
               ((PathPoint[])path)[3] = new PathPoint((double)x2, (double)y2);
            }
         }
      }

      return (PathPoint[])path;
   }
}
