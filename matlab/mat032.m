3	NaN	
4	8	
