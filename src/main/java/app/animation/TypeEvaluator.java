/*
 * Contract for producing an object from a float fraction and two Float values.
 */
package app.animation;

public interface TypeEvaluator
{
  Object evaluate(float paramFloat, Float evaluate, Float paramObject2);   
};
