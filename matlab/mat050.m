NaN	5	
4	6	
