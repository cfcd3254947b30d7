/*
 * Rotates a view about its vertical axis from 90 degrees edge-on back to flat, from the left or
 * the right side as the constructor's flag chooses. initialize creates the Camera that
 * applyTransformation uses on every frame to build the transformation matrix.
 */
package com.fennenex.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.fennenex.tools.Functions;

public class My3dAnimation extends Animation{
	
	private Camera mCamera;
	 
    private int     width;
    private int     height;
	private boolean	izquierda;
	
    public My3dAnimation(boolean izquierda, float centerX, float centerY)
    {
    	this.izquierda = izquierda;
    }
    
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
 
        this.width = width;
        this.height = height;
 
        mCamera = new Camera();
    }
 
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
    	Functions.myLog("anim", "interpolatedTime: "+ interpolatedTime +", "+ width +"x"+ height);
 
        final Matrix matrix = t.getMatrix();
 
        // Rotación en Y de ±90º hasta 0º según el lado
        mCamera.save();
        // At interpolatedTime 0 the angle is ±90 (edge-on), at 0.5 it is ±45, and at 1 it is 0, so
        // the view ends flat.
        if(izquierda) mCamera.rotateY(90.0f - 90.0f * interpolatedTime);
        else mCamera.rotateY(-90.0f + 90.0f * interpolatedTime);
        
        mCamera.getMatrix(matrix);
        // Restoring undoes this frame's rotation on the Camera, so the next frame starts again
        // from no rotation.
        mCamera.restore();
    }
}
