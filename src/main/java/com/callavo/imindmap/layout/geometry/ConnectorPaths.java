/*
 * Builds the anchor sequence for the connector drawn from a branch's parent to the branch.
 * computePath copies the branch's stored points, takes the start from the parent's layout center
 * and the end from the branch's center, or beside it when boxed, and passes everything to
 * buildPath. buildPath keeps the stored points when there are any and frames them between start
 * and end. Otherwise it picks a curve by whether the parent is a floating idea and then by style
 * number, handing styles 1 to 6 to CurveBuilder.
 */
package com.callavo.imindmap.layout.geometry;

import android.graphics.PointF;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.connector.CurveBuilder;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;

import java.util.ArrayList;
import java.util.List;

public final class ConnectorPaths
{

    private ConnectorPaths()
    {
    }

    /**
     * When list has points, fromIdea and style are ignored; otherwise an idea parent takes
     * precedence over any style. The start anchor is placed first and the end anchor last.
     */
    private static Anchor[] buildPath(boolean fromIdea, List list, int startX, int startY, int endX, int endY, int style)
    {
        Anchor aobj[];
        if (list != null && !list.isEmpty())
        {
            double dx = endX - startX;
            double dy = endY - startY;
            // The stored points go in with the start, the start-to-end delta and its length; for
            // (0,0) to (30,40) that is dx 30, dy 40 and length 50. The returned anchors become the
            // interior of the path.
            List anchors = BranchBounds.transformPoints(startX, startY, dx, dy, Math.sqrt(dx * dx + dy * dy), list);
            aobj = new Anchor[anchors.size() + 2];
            aobj[0] = new Anchor(startX, startY);
            for (int index = 0; index < anchors.size(); index++)
            {
                aobj[index + 1] = (Anchor)anchors.get(index);
            }

            aobj[anchors.size() + 1] = new Anchor(endX, endY);
        } else
        {
            // Four slots fit the idea curve and the fallback; styles 1 to 6 replace this array
            // with one sized to the list CurveBuilder filled.
            aobj = new Anchor[4];
            if (fromIdea)
            {
                double d2 = startY - endY;
                double width = Math.abs((double)(startX - endX));
                double height = Math.abs(d2);
                boolean steep = height > width;
                // ratio is height over width, capped at 2, and stays 2 when both points share an
                // x. The first control point's y therefore lies between 1/8 and 3/8 of the way
                // from start to end.
                double ratio = 2D;
                if (width > 0.0D)
                {
                    ratio = height / width;
                }
                if (ratio > 2D)
                {
                    ratio = 2D;
                }
                Anchor anchor = new Anchor();
                Anchor anchor1 = new Anchor();
                // For start (0,0) and end (100,40), ratio is 0.4, so this y is 1.4 * 40 / 8 = 7
                // and x is 25; the second control point gets x 75 and, not being steep, y 35.
                anchor.setY(((ratio + 1.0D) * endY + startY * (7D - ratio)) / 8D);
                anchor.setX((startX * 3D + endX) / 4D);
                anchor1.setX((startX + endX * 3D) / 4D);
                if (steep)
                {
                    double distance = Math.abs(startY - endY);
                    // For start (0,0) and end (20,100), ratio caps at 2 and offset is min(5 + 10,
                    // 25) = 15. Because d2 is negative, the second control point sits at y 85, 15
                    // short of the end on the start's side.
                    double offset = Math.min(5D + distance / 10D, distance / 4D);
                    if (d2 > 0.0D)
                    {
                        anchor1.setY(offset + endY);
                    } else
                    {
                        anchor1.setY(endY - offset);
                    }
                } else
                {
                    anchor1.setY((startY + endY * 7D) / 8D);
                }
                aobj[0] = new Anchor(startX, startY);
                aobj[1] = anchor;
                aobj[2] = anchor1;
                aobj[3] = new Anchor(endX, endY);
            } else
            if (style == 6)
            {
                List points = new ArrayList();
                points.add(new Anchor(startX, startY));
                CurveBuilder.addMidpoint(startX, startY, endX, endY, points);
                points.add(new Anchor(endX, endY));
                aobj = new Anchor[points.size()];
                points.toArray(aobj);
            } else
            if (style == 5)
            {
                List points = new ArrayList();
                points.add(new Anchor(startX, startY));
                CurveBuilder.addCappedCurve(startX, startY, endX, endY, points);
                points.add(new Anchor(endX, endY));
                aobj = new Anchor[points.size()];
                points.toArray(aobj);
            } else
            if (style == 4)
            {
                List points = new ArrayList();
                points.add(new Anchor(startX, startY));
                CurveBuilder.addSmoothCurve(startX, startY, endX, endY, points);
                points.add(new Anchor(endX, endY));
                aobj = new Anchor[points.size()];
                points.toArray(aobj);
            } else
            if (style == 3)
            {
                List points = new ArrayList();
                points.add(new Anchor(startX, startY));
                CurveBuilder.addSineCurve(startX, startY, endX, endY, points);
                points.add(new Anchor(endX, endY));
                aobj = new Anchor[points.size()];
                points.toArray(aobj);
            } else
            if (style == 2)
            {
                List points = new ArrayList();
                points.add(new Anchor(startX, startY));
                CurveBuilder.addCurveRight(startX, startY, endX, endY, points);
                points.add(new Anchor(endX, endY));
                aobj = new Anchor[points.size()];
                points.toArray(aobj);
            } else
            if (style == 1)
            {
                List points = new ArrayList();
                points.add(new Anchor(startX, startY));
                CurveBuilder.addCurveLeft(startX, startY, endX, endY, points);
                points.add(new Anchor(endX, endY));
                aobj = new Anchor[points.size()];
                points.toArray(aobj);
            } else
            {
                // Any other style uses control points at 0.2 and 0.5 of the x span and about 0.57
                // and 0.9 of the y span toward the end, truncated to int; start (0,0) and end
                // (100,100) give (20,56) and (50,90).
                Anchor anchor2 = new Anchor((int)((startX + endX * 0.25F) / 1.25F), (int)((startY + endY * 1.3F) / 2.3F));
                Anchor anchor3 = new Anchor((int)((startX + endX * 1.0F) / 2.0F), (int)((startY + endY * 9F) / 10F));
                aobj[0] = new Anchor(startX, startY);
                aobj[1] = anchor2;
                aobj[2] = anchor3;
                aobj[3] = new Anchor(endX, endY);
            }
        }
        return aobj;
    }

    /**
     * The parent must be a FloatingIdea or a Branch, because the start is read from one of the two
     * by cast.
     */
    public static Anchor[] computePath(Branch branch, int style)
    {
        List list = new ArrayList();
        if (branch.getPoints() != null)
        {
            for (PointF pointf : (List<PointF>) branch.getPoints())
            {
                // When no points are stored, the list stays empty and buildPath generates a curve
                // instead.
                list.add(new Anchor(pointf.x, pointf.y));
            }
        }
        boolean fromIdea = branch.getParent() instanceof FloatingIdea;
        int startX;
        int startY;
        if (fromIdea)
        {
            startX = (int)((FloatingIdea)branch.getParent()).getLayoutInfo().getCenterPoint().x;
            startY = (int)((FloatingIdea)branch.getParent()).getLayoutInfo().getCenterPoint().y;
        } else
        {
            startX = (int)((Branch)branch.getParent()).getLayoutInfo().getCenterPoint().x;
            startY = (int)((Branch)branch.getParent()).getLayoutInfo().getCenterPoint().y;
        }
        int endX;
        int endY;
        if (branch.isBoxed())
        {
            // The path ends at the near side of the branch text
            if (branch.getPosition().x > (float)startX)
            {
                // The offset is the whole bounds width: with a center x of 200, a width of 60 and
                // a start to the left of the branch, the end x is 140.
                endX = (int)(branch.getLayoutInfo().getCenterPoint().x - branch.getBounds().width());
            } else
            {
                endX = (int)(branch.getLayoutInfo().getCenterPoint().x + branch.getBounds().width());
            }
            endY = (int)branch.getLayoutInfo().getCenterPoint().y;
        } else
        {
            endX = (int)branch.getLayoutInfo().getCenterPoint().x;
            endY = (int)branch.getLayoutInfo().getCenterPoint().y;
        }
        return buildPath(fromIdea, list, startX, startY, endX, endY, style);
    }
}
