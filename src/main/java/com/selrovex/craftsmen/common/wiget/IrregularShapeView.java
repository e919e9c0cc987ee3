/*
 * Animates an orange stroke along a three-sided outline: the top edge left to right, the right
 * edge downward, then the bottom edge right to left. It stops where the signDays count says and
 * leaves white marks at fixed percentages of the two horizontal edges. start or restart sets the
 * flags and posts message 1, and the handler calls invalidate. Each draw pass extends the paths
 * from the shared corner and current-point fields and draws them; while the track is shown and not
 * paused, it moves one current point by 4 px and posts another message, so the animation is a loop
 * of draw and invalidate. Reaching a listed percent on a horizontal edge either records a mark
 * into a dot field or sets isPause, which halts the loop until restart. All coordinates are fixed
 * pixel values picked from the screen size in the constructor.
 */
package com.selrovex.craftsmen.common.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.selrovex.craftsmen.common.utils.ScreenUtils;

public class IrregularShapeView extends View {

    /**
     * Corners of the outline in pixels: point1 is top-left, point2 top-right, point3 bottom-right
     * and point4 bottom-left, and the track runs through them in that order.
     */
    private PointF point1, point2, point3, point4;

    //画笔
    private Paint background, track, circle;
    //画笔路径
    private Path backPath, trackPath;

    //轨迹上的标记点
    private PointF dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8, dot9, dot10;

    //绘制位置
    private PointF topCurrentPoint, verticalCurrentPoint, bottomCurrentPoint;

    //是否开始
    private boolean isActivate = false;
    //是否暂停
    private boolean isPause = false;
    //是否重新绘制
    private boolean isRestart = false;
    //是否绘制轨迹
    private boolean isDrawTrack = true;
    //进度
    private int percent;
    //连续签到天数
    private int signDays;

    Context mContext;

    /**
     * Drives the frame loop: draw posts message 1 after each 4 px step, and handling it calls
     * invalidate, which schedules the next draw; any other message code is ignored. The
     * no-argument Handler binds to the Looper of the thread that creates the view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                invalidate();
            }
        }
    };

    public IrregularShapeView(Context context) {
        this(context, null);
    }

    /**
     * Picks corner coordinates from the screen size, sets each moving point to the start of its
     * edge and prepares the paints. A width of 720 or less gives x from 30 to 480 at y 106, and
     * wider screens give x from 30 to 730 at y 155. For the bottom edge y, heights above 1920 give
     * 450 for exactly 2040 and 410 otherwise; 1280 or less gives 300, and 1281 to 1920 gives 450.
     */
    public IrregularShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        point1 = new PointF();
        point2 = new PointF();
        point3 = new PointF();
        point4 = new PointF();
        topCurrentPoint = new PointF();
        verticalCurrentPoint = new PointF();
        bottomCurrentPoint = new PointF();
        point1.x = 30;
        if(ScreenUtils.getScreenWidth()<=720){
            point1.y = 106;
        }else{
            point1.y = 155;
        }

        if(ScreenUtils.getScreenWidth()<=720){
            point2.x = 480;
        }else{
            point2.x = 730;
        }

        if(ScreenUtils.getScreenWidth()<=720){
            point2.y = 106;
        }else{
            point2.y = 155;
        }

        if(ScreenUtils.getScreenWidth()<=720){
            point3.x = 480;
        }else{
            point3.x = 730;
        }

        // point4 repeats this height test and point3.x repeats the width test of point2.x, so the
        // bottom edge is horizontal and the right edge vertical.
        if(ScreenUtils.getScreenHeight()>1920){
            if(ScreenUtils.getScreenHeight()==2040){
                point3.y = 450;
            }else{
                point3.y = 410;
            }
        }else{
            if(ScreenUtils.getScreenHeight()<=1280){
                point3.y = 300;
            }else{
                point3.y = 450;
            }

        }

        point4.x = 30;
        if(ScreenUtils.getScreenHeight()>1920){
            if(ScreenUtils.getScreenHeight()==2040){
                point4.y = 450;
            }else{
                point4.y = 410;
            }
        }else{
            if(ScreenUtils.getScreenHeight()<=1280){
                point4.y = 300;
            }else{
                point4.y = 450;
            }

        }

        // The top point starts at point1, the vertical one at point2 and the bottom one at point3;
        // later only x moves for the top and bottom points and only y for the vertical one.
        topCurrentPoint.x = point1.x;
        topCurrentPoint.y = point1.y;
        verticalCurrentPoint.x = point2.x;
        verticalCurrentPoint.y = point2.y;
        bottomCurrentPoint.x = point3.x;
        bottomCurrentPoint.y = point3.y;

        // Background and track share stroke width 20 and round caps and joins, so the orange track
        // covers the pale outline exactly where it has been drawn.
        background = new Paint();
        background.setColor(Color.parseColor("#FFECCE"));
        background.setStyle(Paint.Style.STROKE);
        background.setStrokeWidth(20);
        background.setAntiAlias(true);
        background.setStrokeCap(Paint.Cap.ROUND);
        background.setStrokeJoin(Paint.Join.ROUND);

        track = new Paint();
        track.setColor(Color.parseColor("#FF5F15"));
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(20);
        track.setAntiAlias(true);
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setStrokeJoin(Paint.Join.ROUND);

        circle = new Paint();
        circle.setColor(Color.WHITE);
        circle.setStyle(Paint.Style.FILL);
        circle.setStrokeWidth(5);
        circle.setAntiAlias(true);

        backPath = new Path();
        trackPath = new Path();
    }

    public IrregularShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Draws only the default view content until start or restart sets isActivate. Fixed marks are
     * drawn before the track, so the orange stroke covers each one it passes. The recorded dots
     * are drawn after the track and stay visible on top of it.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (isActivate) {
            // The outline follows the three edges in track order and is never closed back to
            // point1, so the left side stays open.
            backPath.moveTo(point1.x, point1.y);
            backPath.lineTo(point2.x, point2.y);
            backPath.lineTo(point3.x, point3.y);
            backPath.lineTo(point4.x, point4.y);

            trackPath.moveTo(point1.x, point1.y);


            // Chooses the phase from how far the points have moved. Once the vertical point has
            // reached point3.y, it is the bottom edge; once the top point has reached point2.x,
            // the right edge; otherwise the top edge. Earlier edges are drawn in full through the
            // current points.
            if (verticalCurrentPoint.y >= point3.y) {
                //计算进度
                percent = (int) (((point3.x - bottomCurrentPoint.x) / (point3.x - point4.x)) * 100);
                // percent measures bottom progress from the right, 0 at point3.x and 100 at
                // point4.x; on a narrow screen, x 444 gives (480-444)/450*100 = 8. One 4 px step
                // changes it by under one point (4/450 ≈ 0.89, 4/700 ≈ 0.57), so no integer is
                // skipped and these equality tests are all hit. After restart, only the mark after
                // the earlier stop is recorded, and the track pauses at the next stop: signDays 5
                // records dot6 at 12 and pauses at 24.
                if (isRestart) {
                    if (signDays == 5) {
                        if (percent == 12) {
                            dot6 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 24) {
                            isPause = true;
                        }
                    } else if (signDays == 6) {
                        if (percent == 32) {
                            dot7 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 42) {
                            isPause = true;
                        }
                    } else if (signDays == 7) {
                        if (percent == 52) {
                            dot8 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 62) {
                            isPause = true;
                        }
                    } else if (signDays == 8) {
                        if (percent == 72) {
                            dot9 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 82) {
                            isPause = true;
                        }
                    } else if (signDays == 9) {
                        if (percent == 92) {
                            dot10 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 100) {
                            isPause = true;
                        }
                    }
                } else {
                    // On the first run, the marks from dot6 up to this count are recorded, and the
                    // track stops at the stop after the last one: 6 stops at 24, while 10 runs to
                    // 100. Counts above 10 match no case, so the track runs to point4 with no
                    // bottom marks.
                    if (signDays == 6) {
                        if (percent == 12) {
                            dot6 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 24) {
                            isPause = true;
                        }
                    } else if (signDays == 7) {
                        if (percent == 12) {
                            dot6 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 32) {
                            dot7 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 42) {
                            isPause = true;
                        }
                    } else if (signDays == 8) {
                        if (percent == 12) {
                            dot6 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 32) {
                            dot7 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 52) {
                            dot8 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 62) {
                            isPause = true;
                        }
                    } else if (signDays == 9) {
                        if (percent == 12) {
                            dot6 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 32) {
                            dot7 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 52) {
                            dot8 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 72) {
                            dot9 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }

                        if (percent == 82) {
                            isPause = true;
                        }
                    } else if (signDays == 10) {
                        if (percent == 12) {
                            dot6 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 32) {
                            dot7 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 52) {
                            dot8 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }
                        if (percent == 72) {
                            dot9 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }

                        if (percent == 92) {
                            dot10 = new PointF(bottomCurrentPoint.x, bottomCurrentPoint.y);
                        }

                        if (percent == 100) {
                            isPause = true;
                        }
                    }
                }
                // The top and vertical points are already at point2 and point3, so these lines
                // draw the full top and right edges, then the bottom edge up to its current point.
                trackPath.lineTo(topCurrentPoint.x, topCurrentPoint.y);
                trackPath.lineTo(verticalCurrentPoint.x, verticalCurrentPoint.y);
                trackPath.lineTo(bottomCurrentPoint.x, bottomCurrentPoint.y);
            } else if (topCurrentPoint.x >= point2.x) {
                trackPath.lineTo(topCurrentPoint.x, topCurrentPoint.y);
                trackPath.lineTo(verticalCurrentPoint.x, verticalCurrentPoint.y);
            } else {

                // Measures top progress from the left, 0 at point1.x and 100 at point2.x; on a
                // wide screen, x 86 gives (86-30)/700*100 = 8, the percent where dot1 is recorded.
                // Marks fall at 8, 26, 46, 66 and 86, and stops at 16, 36, 54, 72 and 90, chosen
                // by signDays.
                percent = (int) (((topCurrentPoint.x - point1.x) / (point2.x - point1.x)) * 100);
                // After restart the track goes one mark past its earlier stop. Count 0, which drew
                // no track before, records dot1 at 8 and stops at 16. Counts 1 to 4 record dot5 at
                // the next mark percent and stop at the next stop. Any other count passes the top
                // edge without stopping.
                if (isRestart) {
                    if (signDays == 0) {
                        if (percent == 8) {
                            dot1 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 16) {
                            isPause = true;
                        }
                    } else if (signDays == 1) {

                        if (percent == 26) {
                            dot5 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 36) {
                            isPause = true;
                        }
                    } else if (signDays == 2) {
                        if (percent == 46) {
                            dot5 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 54) {
                            isPause = true;
                        }
                    } else if (signDays == 3) {
                        if (percent == 66) {
                            dot5 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 72) {
                            isPause = true;
                        }
                    } else if (signDays == 4) {
                        if (percent == 86) {
                            dot5 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 90) {
                            isPause = true;
                        }
                    }
                } else {
                    // On the first run, counts above 5 record all five top marks and carry on down
                    // the right edge. Count n from 1 to 5 records dot1 through dotn and pauses at
                    // the stop after the last of them; for example, 3 records at 8, 26 and 46 and
                    // stops at 54.
                    if (signDays > 5) {
                        if (percent == 8) {
                            dot1 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 26) {
                            dot2 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 46) {
                            dot3 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 66) {
                            dot4 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 86) {
                            dot5 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                    } else if (signDays == 5) {
                        if (percent == 8) {
                            dot1 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 26) {
                            dot2 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 46) {
                            dot3 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 66) {
                            dot4 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 86) {
                            dot5 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 90) {
                            isPause = true;
                        }
                    } else if (signDays == 4) {
                        if (percent == 8) {
                            dot1 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 26) {
                            dot2 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 46) {
                            dot3 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 66) {
                            dot4 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 72) {
                            isPause = true;
                        }
                    } else if (signDays == 3) {
                        if (percent == 8) {
                            dot1 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 26) {
                            dot2 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 46) {
                            dot3 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 54) {
                            isPause = true;
                        }
                    } else if (signDays == 2) {
                        if (percent == 8) {
                            dot1 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 26) {
                            dot2 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 36) {
                            isPause = true;
                        }
                    } else if (signDays == 1) {
                        if (percent == 8) {
                            dot1 = new PointF(topCurrentPoint.x, topCurrentPoint.y);
                        }
                        if (percent == 16) {
                            isPause = true;
                        }
                    } else if (signDays == 0) {
                        // With zero days the track is hidden, and since the step below needs
                        // isDrawTrack, it never advances; only restart turns it back on.
                        isDrawTrack = false;
                    }
                }
                trackPath.lineTo(topCurrentPoint.x, topCurrentPoint.y);
            }

            // The outline is drawn first so the marks and the track paint over it.
            canvas.drawPath(backPath, background);
            // Fixed white marks along the top and bottom edges. Screens 720 wide or narrower use
            // 90 px spacing for the shorter edge; others use wider spacing for the longer edge.
            if(ScreenUtils.getScreenWidth()<=720){
                // Both rows use the same offsets from point1.x and point4.x, which are both 30, so
                // each bottom mark sits straight below a top mark.
                canvas.drawCircle(point1.x + 30, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 120, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 210, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 300, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 390, point1.y, 8, circle);

                canvas.drawCircle(point4.x + 30, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 120, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 210, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 300, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 390, point4.y, 8, circle);
            }else{
                canvas.drawCircle(point1.x + 50, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 186, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 325, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 463, point1.y, 8, circle);
                canvas.drawCircle(point1.x + 602, point1.y, 8, circle);

                canvas.drawCircle(point4.x + 50, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 186, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 325, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 463, point4.y, 8, circle);
                canvas.drawCircle(point4.x + 602, point4.y, 8, circle);

            }
            if (isDrawTrack) {
                canvas.drawPath(trackPath, track);
            }

            // Each dot stays null until the track reaches its mark percent. Once set, it is drawn
            // on every later frame, paused or not.
            if (dot1 != null) {
                if (dot1.x > 0 && dot1.y > 0) {
                    canvas.drawCircle(dot1.x, dot1.y, 8, circle);
                }
            }
            if (dot2 != null) {
                if (dot2.x > 0 && dot2.y > 0) {
                    canvas.drawCircle(dot2.x, dot2.y, 8, circle);
                }
            }
            if (dot3 != null) {
                if (dot3.x > 0 && dot3.y > 0) {
                    canvas.drawCircle(dot3.x, dot3.y, 8, circle);
                }
            }
            if (dot4 != null) {
                if (dot4.x > 0 && dot4.y > 0) {
                    canvas.drawCircle(dot4.x, dot4.y, 8, circle);
                }

            }
            if (dot5 != null) {
                if (dot5.x > 0 && dot5.y > 0) {
                    canvas.drawCircle(dot5.x, dot5.y, 8, circle);
                }

            }

            if (dot6 != null) {
                if (dot6.x > 0 && dot6.y > 0) {
                    canvas.drawCircle(dot6.x, dot6.y, 8, circle);
                }
            }
            if (dot7 != null) {
                if (dot7.x > 0 && dot7.y > 0) {
                    canvas.drawCircle(dot7.x, dot7.y, 8, circle);
                }
            }

            if (dot8 != null) {
                if (dot8.x > 0 && dot8.y > 0) {
                    canvas.drawCircle(dot8.x, dot8.y, 8, circle);
                }
            }
            if (dot9 != null) {
                if (dot9.x > 0 && dot9.y > 0) {
                    canvas.drawCircle(dot9.x, dot9.y, 8, circle);
                }
            }
            if (dot10 != null) {
                if (dot10.x > 0 && dot10.y > 0) {
                    canvas.drawCircle(dot10.x, dot10.y, 8, circle);
                }
            }

            // Advances only the first unfinished edge, in edge order, by 4 px per frame, clamping
            // at the corner so the track ends exactly on it. On a narrow top edge from 30, x
            // reaches 478 after 112 steps; the next step gives 482, which is clamped to 480. No
            // message is sent when paused, hidden or at point4, which ends the loop.
            if (isDrawTrack && !isPause) {
                if (topCurrentPoint.x < point2.x) {
                    topCurrentPoint.x = topCurrentPoint.x + 4;
                    if (topCurrentPoint.x > point2.x) {
                        topCurrentPoint.x = point2.x;
                    }
                    mHandler.sendEmptyMessage(1);
                } else if (verticalCurrentPoint.y < point3.y) {
                    verticalCurrentPoint.y = verticalCurrentPoint.y + 4;
                    if (verticalCurrentPoint.y > point3.y) {
                        verticalCurrentPoint.y = point3.y;
                    }
                    mHandler.sendEmptyMessage(1);
                } else if (bottomCurrentPoint.x > point4.x) {
                    bottomCurrentPoint.x = bottomCurrentPoint.x - 4;
                    if (bottomCurrentPoint.x < point4.x) {
                        bottomCurrentPoint.x = point4.x;
                    }
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    //开始
    public void start(int signDay) {
        // Turns the animation on with the given count and posts the first frame. isPause,
        // isRestart and the current points are left as they are, so a second call does not rewind
        // the track.
        isActivate = true;
        signDays = signDay;
        mHandler.sendEmptyMessage(1);
    }

    //重新开始
    public void restart() {
        // Clears the pause and shows the track again, then continues from the current points with
        // the signDays set by start. isRestart switches draw to the cases that record one more
        // mark and stop one step further on.
        isActivate = true;
        isPause = false;
        isRestart = true;
        isDrawTrack = true;
        mHandler.sendEmptyMessage(1);
    }
}
