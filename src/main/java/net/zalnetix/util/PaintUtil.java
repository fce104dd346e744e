package net.zalnetix.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class PaintUtil {
	/**
	 * One Paint is shared by every initPaint call and returned each time. A later call therefore
	 * changes Paints handed out earlier, and a typeface set through a Typeface overload stays for
	 * later calls that omit it.
	 */
	private static Paint paint = new Paint();	
	
	/**
	 * 画笔初始化<br><br>
	 * 默认实现抗锯齿
	 * @param color
	 * @param textSize
	 * @param isBold
	 * @return
	 */
	public static Paint initPaint(int color,int textSize,boolean isBold){
		return initPaint(color, textSize, isBold, true);		
	}
	
	/**
	 * 画笔初始化
	 * @param color
	 * @param textSize
	 * @param isBold
	 * @param isAntiAlia
	 * @return
	 */
	public static Paint initPaint(int color,int textSize,boolean isBold,boolean isAntiAlia){		
		paint.setColor(color);		
		paint.setTextSize(textSize);
		paint.setFakeBoldText(isBold);
		paint.setAntiAlias(isAntiAlia);
		
		return paint;
	}
	
	/**
	 * 画笔初始化<br><br>
	 * 默认实现抗锯齿
	 * @param mTypeface
	 * @param color
	 * @param textSize
	 * @param isBold
	 * @return
	 */
	public static Paint initPaint(Typeface mTypeface,int color,int textSize,boolean isBold){
		return initPaint(mTypeface, color, textSize, isBold, true);
	}
	
	/**
	 * 画笔初始化
	 * @param mTypeface
	 * @param color
	 * @param textSize
	 * @param isBold
	 * @param isAntiAlia
	 * @return
	 */
	public static Paint initPaint(Typeface mTypeface,int color,int textSize,boolean isBold,boolean isAntiAlia){
		paint.setTypeface(mTypeface);	
		initPaint(color, textSize, isBold, isAntiAlia);
		
		return paint;
	}
	
	/** 根据输入文字获取区域矩形  **/
	public static Rect GetTextRect(Paint _paint,String text,int startIndex,int endIndex){
		Rect rect = new Rect();
		// The end index is exclusive: (text, 2, 5) measures characters 2 to 4.
		_paint.getTextBounds(text, startIndex, endIndex, rect);
		return rect;
	}
}
