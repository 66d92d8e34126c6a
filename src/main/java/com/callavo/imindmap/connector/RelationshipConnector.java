/*
 * Builds the path points of a relationship line between two ideas. Each end is the bounds centre
 * of a FloatingIdea or the position of a Branch. Stored points are placed between the ends through
 * BranchBounds.transformPoints; without them a five-point line bowed to one side is produced.
 */
package com.callavo.imindmap.connector;

import android.graphics.PointF;

import com.ixdarex.path.BranchBounds;
import com.ixdarex.path.PathPoint;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.Relationship;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RelationshipConnector {
   /**
    * Holds a static helper only, so it is never instantiated.
    */
   private RelationshipConnector() {
   }

   /**
    * Returns an empty array when either end is missing, and otherwise the start, the inner points
    * and the end; any end that is not a FloatingIdea is cast to Branch.
    */
   public static PathPoint[] buildRelationshipPath(Relationship relationship) {
      PathPoint[] path;
      if(relationship.getSource() != null && relationship.getTarget() != null) {
         double startX;
         double startY;
         if(relationship.getSource() instanceof FloatingIdea) {
            startX = ((FloatingIdea)relationship.getSource()).getBounds().centerX();
            startY = ((FloatingIdea)relationship.getSource()).getBounds().centerY();
         } else {
            startX = ((Branch)relationship.getSource()).getPosition().x;
            startY = ((Branch)relationship.getSource()).getPosition().y;
         }

         double endY;
         double endX;
         if(relationship.getTarget() instanceof FloatingIdea) {
            endX = ((FloatingIdea)relationship.getTarget()).getBounds().centerX();
            endY = ((FloatingIdea)relationship.getTarget()).getBounds().centerY();
         } else {
            endX = ((Branch)relationship.getTarget()).getPosition().x;
            endY = ((Branch)relationship.getTarget()).getPosition().y;
         }

         ArrayList points = new ArrayList();
         if(relationship.getPoints() != null) {
            Iterator it = relationship.getPoints().iterator();

            while(it.hasNext()) {
               PointF point = (PointF)it.next();
               points.add(new PathPoint((double)point.x, (double)point.y));
            }
         }

         // Stored points fill the array between the two ends in the order transformPoints returns
         // them.
         if(points.size() > 0) {
            double dx = endX - startX;
            double dy = endY - startY;
            double length = Math.sqrt(dx * dx + dy * dy);
            List curve = BranchBounds.transformPoints(startX, startY, dx, dy, length, points);
            path = new PathPoint[curve.size() + 2];
            path[0] = new PathPoint(startX, startY);

            for(int i = 0; i < curve.size(); ++i) {
               path[i + 1] = (PathPoint)curve.get(i);
            }

            path[curve.size() + 1] = new PathPoint(endX, endY);
         } else {
            // Without user points the line is bowed to one side through five points.
            path = new PathPoint[5];
            path[0] = new PathPoint(startX, startY);
            PathPoint direction = new PathPoint(endX - startX, endY - startY);
            double length = Math.sqrt(direction.getX() * direction.getX() + direction.getY() * direction.getY());
            // Points a1, a3 and a5 lie 1/6, 1/2 and 5/6 of the way along the straight line.
            double a1x = direction.getX() / 6.0D + startX;
            double a1y = direction.getY() / 6.0D + startY;
            double a3x = direction.getX() / 2.0D + startX;
            double a3y = direction.getY() / 2.0D + startY;
            double a5x = direction.getX() * 0.8333333333333334D + startX;
            double a5y = direction.getY() * 0.8333333333333334D + startY;
            // Coincident ends give a length of 0, which makes the normalised direction and every
            // offset NaN.
            direction.setX(direction.getX() / length);
            direction.setY(direction.getY() / length);
            // Offsets run perpendicular to the line: about 0.11 of its length near the ends and
            // 0.2 at the middle, so the bow is deepest at the centre. From (0,0) to (600,0) the
            // points are (100, -66), (300, -120) and (500, -66), or the same with positive y.
            double a2x = direction.getX() * 0.11000000163912774D * length;
            double a2y = direction.getY() * 0.11000000163912774D * length;
            double a4x = direction.getX() * 0.20000000298023224D * length;
            double a4y = direction.getY() * 0.20000000298023224D * length;
            // The bow side depends on two tests: whether the start lies left of the source idea's
            // bounds centre, and whether startY is greater than endY. When both agree the offset
            // goes one way, otherwise the other.
            boolean rightLeft = startX < relationship.getSourceIdea().getBounds().centerX();
            boolean bottomTop = startY > endY;
            if(rightLeft == bottomTop) {
               path[1] = new PathPoint(a1x + a2y, a1y - a2x);
               path[2] = new PathPoint(a4y + a3x, a3y - a4x);
               path[3] = new PathPoint(a5x + a2y, a5y - a2x);
            } else {
               path[1] = new PathPoint(a1x - a2y, a1y + a2x);
               path[2] = new PathPoint(a3x - a4y, a3y + a4x);
               path[3] = new PathPoint(a5x - a2y, a5y + a2x);
            }

            path[4] = new PathPoint(endX, endY);
         }
      } else {
         path = new PathPoint[0];
      }

      return path;
   }
}
