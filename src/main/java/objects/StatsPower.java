/*
 * Turns a raw stat value into a power score, using the category's max and min. Percentage
 * categories scale in whole-percent steps, TOV is inverted so that fewer is better, and any other
 * category is value over max, capped at 1.
 */
package objects;

public class StatsPower {
    public String category;
    public double max;
    public double min;
    
    public StatsPower(){
        category = "";
        max = 0.0;
        min = 0.0;
    }
    
    public StatsPower(String category, double max, double min){
        this.category = category;
        this.max = max;
        this.min = min;
    }
    
    /**
     * The order of checks matters, since the category is matched with contains. Example: TOV with
     * max 4 and value 1 gives 0.75, and value 5 is floored to 0. Another category with max 20 and
     * value 30 gives 1.0.
     */
    public double GetStatsPowerValue(double value){
        double ans;
        
        if(category.contains("FTPCT")){
            ans = getPowerOfPCT(value, max, min);
        }
        else if(category.contains("FGPCT")){
            ans = getPowerOfPCT(value, max, min);
        }
        else if(category.contains("TOV")){
            ans = Math.max(0.0, 1-(value/max));
        }
        else{
            ans = Math.min(1.0, (value/max));
        }
        
        return ans;
    }
    
    // Scales a percentage linearly between min (0.1) and max (1.0)
    private double getPowerOfPCT(double pct, double max, double min){
        // Truncated to a whole percent. Example: min 0.40, max 0.50 and pct 0.455 give pctValue 45
        // and delta 1/11. The loop runs for 45 to 49, five steps, so the result is about 0.545.
        int pctValue = (int)(pct*100.0);
        double minPctValue = min*100.0;
        double maxPctValue = max*100.0;
        double ans = 0.0;
        
        if(pctValue >= maxPctValue){
            ans = 1.0;
        }
        else if(pctValue <= minPctValue){
            ans = 0.1;
        }
        else{
            ans = 1.0;
            
            double delta = 1.0 / ((maxPctValue-minPctValue)+1);
            
            for(int i = pctValue; i < maxPctValue; i++){
                ans -= delta;
            }
        }
        
        return ans;
    }
}
